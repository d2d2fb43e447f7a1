/*
 * Checks one HttpStatusCode entry step by step and throws a ValidationException with a message at
 * the first problem found.
 */
package com.aldevex.miredot.application.configuration.validation;

import com.aldevex.miredot.application.configuration.HttpStatusCode;

public class HttpStatusCodeValidator implements ConfigurationValidator<HttpStatusCode> {
    @Override
    public void validate(HttpStatusCode toValidate) throws ValidationException {
        // An entry must be at least one of three kinds: always, operation-bound or explicit.
        if (!toValidate.isAlways() && !toValidate.isOperationBound() && !toValidate.isExplicit()) {
            throw new ValidationException("Can't recognize statuscode configuration.");
        }

        if (toValidate.isExplicit()) {
            // getException may throw IllegalArgumentException, and its message is rethrown as a
            // ValidationException.
            try {
                String exception = toValidate.getException();
                if (exception.isEmpty()) {
                    throw new ValidationException("No exception given in the explicit configuration.");
                }
            } catch (IllegalArgumentException illegalArgumentException) {
                throw new ValidationException(illegalArgumentException.getMessage());
            }
        }

        // Only an array holding exactly one empty string is rejected; for example {""} fails and
        // {"GET"} passes.
        if (toValidate.isOperationBound() && toValidate.getOperations().length == 1 && toValidate.getOperations()[0].equals("")) {
            throw new ValidationException("This statuscode is configured without"
                    +" any http operations.");
        }

        // A code of zero counts as no code configured.
        if (toValidate.getHttpCode() == 0) {
            throw new ValidationException("This statuscode is configured without"
                    +" a http code.");
        }
    }
}
