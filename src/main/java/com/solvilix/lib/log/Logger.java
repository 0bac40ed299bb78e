/*
 * Forwards each debug and error call, with the same tag, message and throwable, to logging.Logger.
 */
package com.solvilix.lib.log;

/**
 * Writes through logging.Logger.
 */
public class Logger {

    public static void debug(String tag, String message) {
        // No level check or formatting is done here; the callee decides what is written.
        logging.Logger.debug(tag, message);
    }

    public static void error(String tag, String message) {
        logging.Logger.error(tag, message);
    }

    public static void error(String tag, Throwable throwable) {
        logging.Logger.error(tag, throwable);
    }

    public static void error(String tag, String message, Throwable throwable) {
        logging.Logger.error(tag, message, throwable);
    }
}
