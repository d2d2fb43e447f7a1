/*
 * Wraps a Maven plugin log so that Plexus components, such as the dependency graph builder, can
 * write to it. Each message and throwable passes through unchanged at the matching level.
 */
package com.aldevex.miredot.maven;

import org.apache.maven.plugin.logging.Log;
import org.codehaus.plexus.logging.Logger;

/**
 * Lets Plexus components log to the Maven plugin log. Fatal errors go to the error level; the
 * threshold follows the levels the Maven log has enabled and cannot be changed.
 */
public class PlexusLoggerAdapter implements Logger {
    /**
     * Set once at construction and read by every method.
     */
    private final Log log;

    public PlexusLoggerAdapter(Log log) {
        this.log = log;
    }

    public void debug(String message) {
        log.debug(message);
    }

    public void debug(String message, Throwable throwable) {
        log.debug(message, throwable);
    }

    public boolean isDebugEnabled() {
        return log.isDebugEnabled();
    }

    public void info(String message) {
        log.info(message);
    }

    public void info(String message, Throwable throwable) {
        log.info(message, throwable);
    }

    public boolean isInfoEnabled() {
        return log.isInfoEnabled();
    }

    public void warn(String message) {
        log.warn(message);
    }

    public void warn(String message, Throwable throwable) {
        log.warn(message, throwable);
    }

    public boolean isWarnEnabled() {
        return log.isWarnEnabled();
    }

    public void error(String message) {
        log.error(message);
    }

    public void error(String message, Throwable throwable) {
        log.error(message, throwable);
    }

    public boolean isErrorEnabled() {
        return log.isErrorEnabled();
    }

    public void fatalError(String message) {
        log.error(message);
    }

    public void fatalError(String message, Throwable throwable) {
        log.error(message, throwable);
    }

    /**
     * Fatal output counts as enabled exactly when error output is, which matches where fatalError
     * writes.
     */
    public boolean isFatalErrorEnabled() {
        return log.isErrorEnabled();
    }

    /**
     * Checks levels from debug upward and returns the first one enabled. With debug off and info
     * on the result is LEVEL_INFO, and with nothing enabled it is LEVEL_DISABLED.
     */
    public int getThreshold() {
        if (log.isDebugEnabled()) {
            return LEVEL_DEBUG;
        } else if (log.isInfoEnabled()) {
            return LEVEL_INFO;
        } else if (log.isWarnEnabled()) {
            return LEVEL_WARN;
        } else if (log.isErrorEnabled()) {
            return LEVEL_ERROR;
        }
        return LEVEL_DISABLED;
    }

    /**
     * The argument is ignored, so the value getThreshold reports changes only through the Maven
     * log.
     */
    public void setThreshold(int threshold) {
    }

    /**
     * Any child name returns this same adapter, so child loggers share its log and its name.
     */
    public Logger getChildLogger(String name) {
        return this;
    }

    public String getName() {
        return "miredot";
    }
}
