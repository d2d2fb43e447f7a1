/*
 * Adapts the application's logging interface to Gradle's logging by forwarding each debug, info,
 * warn and error call, at the same level, to one Gradle logger; overloads taking only a throwable
 * use its message as the log text.
 */
package com.aldevex.miredot.gradle;

import com.aldevex.miredot.application.ApplicationLogger;

import org.gradle.api.logging.Logger;
import org.gradle.api.logging.Logging;

public class GradleApplicationLogger implements ApplicationLogger {

    /**
     * Fetched once per instance from Gradle's logging factory under the fixed name "MireDot";
     * every method below writes through it.
     */
    Logger logger = Logging.getLogger("MireDot");

    @Override
    public void debug(String text) {
        logger.debug(text);
    }

    @Override
    public void debug(Throwable t) {
        // getMessage() may return null, so the text can be null while the stack trace still logs;
        // a null argument throws NullPointerException here.
        logger.debug(t.getMessage(), t);
    }

    @Override
    public void debug(String message, Throwable cause) {
        logger.debug(message, cause);
    }

    @Override
    public void info(String text) {
        logger.info(text);
    }

    @Override
    public void info(Throwable t) {
        logger.info(t.getMessage(), t);
    }

    @Override
    public void info(String message, Throwable cause) {
        logger.info(message, cause);
    }

    @Override
    public void warn(String text) {
        logger.warn(text);
    }

    @Override
    public void warn(Throwable t) {
        logger.warn(t.getMessage(), t);
    }

    @Override
    public void warn(String message, Throwable cause) {
        logger.warn(message, cause);
    }

    @Override
    public void error(String text) {
        logger.error(text);
    }

    @Override
    public void error(Throwable t) {
        logger.error(t.getMessage(), t);
    }

    @Override
    public void error(String message, Throwable cause) {
        logger.error(message, cause);
    }

}
