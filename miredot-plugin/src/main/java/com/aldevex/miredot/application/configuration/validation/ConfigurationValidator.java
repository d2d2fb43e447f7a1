/*
 * Contract for checks that reject a configuration value by throwing ValidationException.
 */
package com.aldevex.miredot.application.configuration.validation;

public interface ConfigurationValidator<T> {
    void validate(T toValidate) throws ValidationException;
}
