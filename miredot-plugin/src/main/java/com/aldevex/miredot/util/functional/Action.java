package com.aldevex.miredot.util.functional;

/**
 *  Represents a method with the 'void' return type.
 */
public interface Action
{

}
