package com.aldevex.miredot.model;

/**
 * Possible http methods.
 *
 */
public enum HttpMethod {
    /**
     * Only these five methods are modelled; an interface cannot be given any other HTTP method.
     */
    PUT,
    GET,
    HEAD,
    DELETE,
    POST
}
