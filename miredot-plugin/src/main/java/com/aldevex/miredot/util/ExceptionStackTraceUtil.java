package com.aldevex.miredot.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionStackTraceUtil {
    /**
     * The stack trace as printStackTrace writes it, causes included.
     */
    public static String toString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
