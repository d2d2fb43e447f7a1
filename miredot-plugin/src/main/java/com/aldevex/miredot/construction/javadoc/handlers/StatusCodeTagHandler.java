/*
 * Turns each @statuscode javadoc tag of a method into one or more RestStatusCode entries. The
 * entries go to the REST operation, or to the sub-resource parent when there is no operation. A
 * tag is either a numeric code followed by a message, or a fully qualified enum name followed by a
 * code and an optional message, which yields one entry per enum constant. Enum names are resolved
 * by loading the class from the project class set, and tags that fit neither form are logged and
 * skipped.
 */
package com.aldevex.miredot.construction.javadoc.handlers;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.javadoc.JavaDocTagHelper;
import com.aldevex.miredot.construction.javadoc.JavadocHandler;
import com.aldevex.miredot.construction.javadoc.ParameterJavaDocTag;
import com.aldevex.miredot.construction.javadoc.TagFormatter;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestStatusCode;
import com.aldevex.miredot.model.SubResourceParentData;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Tag;

import java.util.ArrayList;
import java.util.List;

public class StatusCodeTagHandler extends JavadocHandler
{
    public StatusCodeTagHandler(JavadocHandler next)
    {
        super(next);
    }

    @Override
    protected void process(RestInterface ri,
                           SubResourceParentData subresourceParentData,
                           List<Tag> toplevel,
                           MethodDoc methodDoc,
                           ClassDoc classDoc,
                           TagFormatter tagFormatter)
    {
        Tag[] methodTags = methodDoc.tags("@statuscode");

        for (Tag tag : methodTags)
        {
            ParameterJavaDocTag parameterJavaDocTag = JavaDocTagHelper.getParameterJavaDocTag(tag, tagFormatter);

            List<RestStatusCode> statusCodes = constructCodes(parameterJavaDocTag);

            for (RestStatusCode rsc : statusCodes)
            {
                if (ri != null)
                {
                    ri.addStatusCode(rsc);
                }
                else
                {
                    subresourceParentData.addStatusCode(rsc);
                }
            }
        }
    }

    /**
     * Returns an empty list for any malformed tag, so the caller adds nothing for it.
     */
    private List<RestStatusCode> constructCodes(ParameterJavaDocTag parameterJavaDocTag)
    {
        List<RestStatusCode> result = new ArrayList<RestStatusCode>();

        String parameter = parameterJavaDocTag.getParameter();

        if (parameter == null)
        {
            // A tag with no parameter has nothing to quote, so a blank is logged in its place.
            logInvalidStructure(" ");

            return result;
        }

        // first case: @statuscode without an enum, just a status and a message
        try
        {
            // When the parameter parses as an integer, e.g. 404, one code is created with the full
            // comment as its message.
            int statusCode = Integer.parseInt(parameter);

            result.add(new RestStatusCode(statusCode, parameterJavaDocTag.getFullComment()));

            return result;
        }
        catch (NumberFormatException nfe)
        {
            // possibly an enum case: one tag generates multiple (one per enum value) status codes
            List<String> enumerationValues = getEnumerationValues(parameter);

            if (enumerationValues.isEmpty())
            {
                logInvalidStructure(parameter);

                return result;
            }

            // In the enum form the comment must start with the code: for "400 Bad value" the code
            // is 400, and the message " Bad value" is later trimmed to "Bad value".
            String remainder = parameterJavaDocTag.getFullComment();

            int firstSpace = remainder.indexOf(' ');

            // extract status code
            String statusCodeString = firstSpace == -1 ? remainder : remainder.substring(0, firstSpace);
            // and message
            String message = firstSpace == -1 ? null : remainder.substring(firstSpace);

            try
            {
                int statusCode = Integer.parseInt(statusCodeString);

                for (String enumString : enumerationValues)
                {
                    // Every constant gets the same code; without a message each entry uses its
                    // constant's text, e.g. enum values A and B with comment "400" give 400/A and
                    // 400/B.
                    result.add(new RestStatusCode(statusCode, message == null ? enumString.trim() : message.trim()));
                }

                return result;
            }
            catch (NumberFormatException nfex)
            {
                // A non-numeric code after a valid enum name drops the whole tag.
                logInvalidStructure(parameter + remainder);

                return result;
            }
        }
    }

    private List<String> getEnumerationValues(String parameter)
    {
        List<String> result = new ArrayList<String>();

        Class possibleClass;
        try
        {
            possibleClass = MireDotPlugin.getProjectClassSet().loadClass(parameter);

            // getEnumConstants returns null for classes that are not enums, so such a class yields
            // an empty list and the tag is reported as invalid.
            Object[] enumValues = possibleClass.getEnumConstants();

            // this is null if not an enum
            if (enumValues != null)
            {
                for (Object enumValue : enumValues)
                {
                    result.add(enumValue.toString());
                }
            }

            return result;
        }
        catch (ClassNotFoundException e)
        {
            // An unloadable class is treated the same as a non-enum: the empty list makes the
            // caller report invalid syntax.
            return result;
        }
    }

    private void logInvalidStructure(String parameter)
    {
        MireDotPlugin.getLogger().warn("Invalid @statuscode syntax. " +
                "It must either be followed by a numeric  statuscode, or by (a valid and fully qualified name of) an " +
                "enumeration followed by a numeric status code. \"" + parameter + "\" is neither. @statuscode javadoc " +
                "tag ignored. If you are sure that you" +
                " have specified a correct enum, please check that the enum class is present in your project and" +
                " not excluded for Miredot.");
    }
}
