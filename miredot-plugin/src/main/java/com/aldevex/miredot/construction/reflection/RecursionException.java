package com.aldevex.miredot.construction.reflection;

/**
 * Thrown when a sub-resource locator leads back to a resource already being processed.
 */
public class RecursionException extends Exception {
    public RecursionException(String message) {
        super(message);
    }
}
