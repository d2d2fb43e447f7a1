package com.aldevex.miredot.application;

/**
 * Simple abstraction of the logger that is used by the plugin.
 *
 */
public interface ApplicationLogger {

    /**
     * Four levels, debug through error, each accepting a message, a throwable, or both together.
     */
    void debug(String s);

    void debug(Throwable throwable);

    void debug(String s, Throwable throwable);

    void info(String s);

    void info(Throwable throwable);

    void info(String s, Throwable throwable);

    void warn(String s);

    void warn(Throwable throwable);

    void warn(String s, Throwable throwable);

    void error(String s);

    void error(Throwable throwable);

    void error(String s, Throwable throwable);

}
