package com.aldevex.miredot.model;

/**
 * The possible types of rest parameter
 *
 */
public enum JaxRsParameterType {
    /**
     * RestInterface.getParameters uses these values to pick out single parameters by kind.
     */
    PATH, QUERY, BODY, HEADER, COOKIE, FORM, MATRIX
}
