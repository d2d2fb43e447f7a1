package com.aldevex.miredot.model;

/**
 * Implemented by model elements that can report a name.
 */
public interface Namable {

   String getName();
}
