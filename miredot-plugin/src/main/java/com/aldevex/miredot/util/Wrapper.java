package com.aldevex.miredot.util;

/**
 * Holds a value that a called method can replace, e.g. a running total.
 */
public class Wrapper<T> {
    private T value;

    public Wrapper(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
