package com.aldevex.miredot;

/**
 * Generic interface for builder objects
 *
 * @param <T> The generic type of object that is built
 */
public interface Builder<T> {
    /**
     * @return The built object
     */
    public T build();
}
