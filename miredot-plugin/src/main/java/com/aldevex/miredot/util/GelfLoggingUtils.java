/*
 * Turns a caught throwable into one error-level log entry by adding its simple class name, message
 * and stack trace text to a builder supplied by the caller.
 */
package com.aldevex.miredot.util;

import com.aldevex.miredot.output.html.stringbuilders.ExtendedStringBuilder;

import org.apache.logging.log4j.Logger;

/**
 * Utility class for Log messages in Graylog extended log format (GELF)
 */
public class GelfLoggingUtils
{

   public static void logException(final Logger logger, final ExtendedStringBuilder message, final Throwable t)
   {
      // The whole report goes out in a single error call, so the exception details and stack trace
      // stay together in one log entry.
      logger.error(
            message.appendIndentedLine(0, "An unexpected exception occured: " + t.getClass().getSimpleName())
                  .appendIndentedLine(0, "Message: ").appendIndentedLine(0, t.getMessage())
                  .appendIndentedLine(0, "Stacktrace: ")
                  .appendIndentedLine(0, ExceptionStackTraceUtil.toString(t)).toString()
      );
   }
}
