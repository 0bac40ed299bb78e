/*
 * Forwards each debug, info and log call, with its tag and message unchanged, to the method of the
 * same name on logging.Logger.
 */
package com.solvilix.biz.misc.log;

/**
 * Writes through logging.Logger.
 */
public class Logger {

    public static void debug(String tag, String message) {
        logging.Logger.debug(tag, message);
    }

    public static void info(String tag, String message) {
        logging.Logger.info(tag, message);
    }

    public static void log(String tag, String message) {
        logging.Logger.log(tag, message);
    }
}
