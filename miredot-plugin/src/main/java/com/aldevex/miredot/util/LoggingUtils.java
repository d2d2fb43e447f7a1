/*
 * Writes a throwable's class name, message and stack trace as one error log entry.
 */
package com.aldevex.miredot.util;

import com.aldevex.miredot.application.ApplicationLogger;
import com.aldevex.miredot.output.html.stringbuilders.ExtendedStringBuilder;

public class LoggingUtils {
    public static void logException(ApplicationLogger logger, ExtendedStringBuilder extendedStringBuilder, Throwable throwable) {
        // Lines are appended at indent 0 to the builder the caller passes in, so any text it
        // already holds comes first in the logged message.
        logger.error(extendedStringBuilder
                .appendIndentedLine(0, "An unexpected exception occured: " + throwable.getClass().getSimpleName())
                .appendIndentedLine(0, "Message: ")
                .appendIndentedLine(0, throwable.getMessage())
                .appendIndentedLine(0, "Stacktrace: ")
                .appendIndentedLine(0, ExceptionStackTraceUtil.toString(throwable))
                .toString());
    }
}
