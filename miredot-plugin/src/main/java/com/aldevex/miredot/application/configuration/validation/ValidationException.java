/*
 * Checked exception that carries the message for a rejected configuration value.
 */
package com.aldevex.miredot.application.configuration.validation;

public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
