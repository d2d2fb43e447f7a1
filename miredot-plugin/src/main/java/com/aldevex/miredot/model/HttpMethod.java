package com.aldevex.miredot.model;

import java.util.Arrays;
import java.util.List;

/**
 * An HTTP method. Besides the built-in methods, custom methods (e.g. from a JAX-RS annotation carrying
 * {@code @HttpMethod}) are made by name. Two methods are equal when their upper-case names are equal.
 */
public class HttpMethod {
    public static final HttpMethod GET = new HttpMethod("GET");
    public static final HttpMethod PUT = new HttpMethod("PUT");
    public static final HttpMethod POST = new HttpMethod("POST");
    public static final HttpMethod DELETE = new HttpMethod("DELETE");
    public static final HttpMethod HEAD = new HttpMethod("HEAD");
    public static final HttpMethod OPTIONS = new HttpMethod("OPTIONS");
    public static final HttpMethod PATCH = new HttpMethod("PATCH");

    private static final List<HttpMethod> DEFAULTS = Arrays.asList(GET, PUT, POST, DELETE, HEAD, OPTIONS, PATCH);

    private final String name;

    public HttpMethod(String name) {
        this.name = name.toUpperCase();
    }

    public String getName() {
        return name;
    }

    /**
     * True for the built-in methods, also when made by name.
     */
    public boolean isDefault() {
        return DEFAULTS.contains(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HttpMethod && name.equals(((HttpMethod) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
