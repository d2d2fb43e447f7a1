/*
 * Declares a one-method contract that maps an input string to another string.
 */
package com.aldevex.miredot.model.transformation;

public interface JsonNamingStrategy {
    public String transform(String input);
}
