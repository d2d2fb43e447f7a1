/*
 * Adapts the application's logging interface to a Maven plugin Log. Each warn, info, debug and
 * error overload passes its text, its throwable or both straight to the same-level method of the
 * Log given to the constructor, so messages appear in the Maven build output under that level.
 */
package com.aldevex.miredot.maven;

import com.aldevex.miredot.application.ApplicationLogger;

import org.apache.maven.plugin.logging.Log;

public class MavenApplicationLogger implements ApplicationLogger {
    /**
     * Set once by the constructor; a null Log would make every logging call throw.
     */
    private Log mavenLogger;

    public MavenApplicationLogger(Log log) {
        this.mavenLogger = log;
    }

    @Override
    public void warn(String text) {
        mavenLogger.warn(text);
    }

    @Override
    public void warn(Throwable throwable) {
        mavenLogger.warn(throwable);
    }

    @Override
    public void warn(String s, Throwable throwable) {
        mavenLogger.warn(s, throwable);
    }

    @Override
    public void info(String text) {
        mavenLogger.info(text);
    }

    @Override
    public void info(Throwable throwable) {
        mavenLogger.info(throwable);
    }

    @Override
    public void info(String s, Throwable throwable) {
        mavenLogger.info(s, throwable);
    }

    @Override
    public void debug(String text) {
        mavenLogger.debug(text);
    }

    @Override
    public void debug(Throwable throwable) {
        mavenLogger.debug(throwable);
    }

    @Override
    public void debug(String s, Throwable throwable) {
        mavenLogger.debug(s, throwable);
    }

    @Override
    public void error(String text) {
        mavenLogger.error(text);
    }

    @Override
    public void error(Throwable throwable) {
        mavenLogger.error(throwable);
    }

    @Override
    public void error(String s, Throwable throwable) {
        mavenLogger.error(s, throwable);
    }
}
