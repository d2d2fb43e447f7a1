/*
 * Checks a whole list of status code entries for conflicts between entries, not for faults within
 * a single entry.
 */
package com.aldevex.miredot.application.configuration.validation;

import com.aldevex.miredot.application.configuration.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

public class HttpStatusCodesValidator implements ConfigurationValidator<List<HttpStatusCode>> {
    @Override
    public void validate(List<HttpStatusCode> toValidate) throws ValidationException {
        List<String> explicitDocuments = new ArrayList<String>();

        // Only explicit entries are tracked, and each exception name may appear once: a second
        // explicit entry for the same exception fails. List.contains compares with equals, so
        // names that differ in case count as different. Always and operation-bound entries are
        // never compared.
        for (HttpStatusCode httpStatusCode : toValidate) {
            if (httpStatusCode.isExplicit()) {
                if (explicitDocuments.contains(httpStatusCode.getException())) {
                    throw new ValidationException("Invalid configuration: An exception"
                            + " can not be mapped to two statuscodes at once (it is not "
                            + "allowed to add two explicit httpStatusCode entries for the"
                            + " same exception).");
                } else {
                    explicitDocuments.add(httpStatusCode.getException());
                }
            }
        }
    }
}
