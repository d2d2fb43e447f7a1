/*
 * Implements JsonNamingStrategy by returning the given name unchanged.
 */
package com.aldevex.miredot.model.transformation;

public class AsIsStrategy implements JsonNamingStrategy {
    @Override
    public String transform(String name) {
        return name;
    }
}
