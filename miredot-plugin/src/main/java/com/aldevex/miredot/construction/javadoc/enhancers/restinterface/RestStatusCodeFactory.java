/*
 * Turns one @statuscode javadoc tag into status-code entries. constructCodes first tries the tag
 * parameter as a number. Failing that, getEnumerationValues loads the parameter as a class through
 * the plugin's project class set and lists its enum constants, and the first word of the comment
 * becomes the code shared by all of those entries. Malformed input is reported through
 * logInvalidStructure and gives an empty list rather than an exception.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.restinterface;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.javadoc.documentation.ParameterJavaDocTag;
import com.aldevex.miredot.model.RestStatusCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RestStatusCodeFactory {

    public List<RestStatusCode> constructCodes(ParameterJavaDocTag parameterJavaDocTag) {
        List<RestStatusCode> result = new ArrayList<RestStatusCode>();

        String parameter = parameterJavaDocTag.getParameter();

        // A missing parameter is logged with a blank placeholder and produces no codes.
        if (parameter == null) {
            logInvalidStructure(" ");
            return result;
        }

        try {
            int statusCode = Integer.parseInt(parameter);
            result.add(new RestStatusCode(statusCode, parameterJavaDocTag.getFullComment()));
        } catch (NumberFormatException nfe) {
            List<String> enumerationValues = getEnumerationValues(parameter);

            if (enumerationValues.isEmpty()) {
                logInvalidStructure(parameter);
            } else {
                // Enum form: the comment is split at its first space. For example, "404 Not found"
                // gives code 404 with message "Not found" for every constant, while "404" alone
                // gives one entry per constant, each using the constant's text as its message.
                String remainder = Objects.toString(parameterJavaDocTag.getFullComment(), "");
                int firstSpace = remainder.indexOf(' ');
                String statusCodeString = firstSpace == -1 ? remainder : remainder.substring(0, firstSpace);
                String message = firstSpace == -1 ? null : remainder.substring(firstSpace);

                try {
                    int statusCode = Integer.parseInt(statusCodeString);

                    for (String enumString : enumerationValues) {
                        result.add(new RestStatusCode(statusCode, message == null ? enumString.trim() : message.trim()));
                    }
                } catch (NumberFormatException nfex) {
                    // A non-numeric first word drops the whole tag; the warning joins the
                    // parameter and the comment with no separator.
                    logInvalidStructure(parameter + remainder);
                }
            }
        }

        return result;
    }

    public List<String> getEnumerationValues(String parameter) {
        List<String> result = new ArrayList<>();

        try {
            Class possibleClass = MireDotPlugin.getProjectClassSet().loadClass(parameter);

            Object[] enumValues = possibleClass.getEnumConstants();

            // getEnumConstants returns null for a class that is not an enum, which leaves the list
            // empty and makes constructCodes log the tag as invalid.
            if (enumValues != null) {
                for (Object enumValue : enumValues) {
                    result.add(enumValue.toString());
                }
            }
        } catch (ClassNotFoundException e) {
            return result;
        }

        return result;
    }

    private void logInvalidStructure(String parameter) {
        MireDotPlugin.getLogger().warn("Invalid @statuscode syntax. It must either be followed by a numeric "
                + " statuscode, or by (a valid and fully qualified name of) an enumeration followed by a numeric status code. \""
                + parameter
                + "\" is neither. @statuscode javadoc tag ignored. If you are sure that you have specified a correct enum, please check that the enum class is present in your project and not excluded for Miredot.");
    }

}
