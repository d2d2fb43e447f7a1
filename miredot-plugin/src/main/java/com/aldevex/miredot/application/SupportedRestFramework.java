package com.aldevex.miredot.application;

/**
 * The frameworks whose annotations the model can be built from.
 */
public enum SupportedRestFramework {
    JAX_RS,
    SPRING_MVC,
    JAKARTA
}
