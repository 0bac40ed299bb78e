/*
 * Each static method forwards its arguments unchanged to the method of the same name on
 * logging.Logger. Nothing is filtered, formatted or buffered here.
 */
package app.logging;

/**
 * Writes through logging.Logger.
 */
public class Logger {

    public static void error(String tag, String message) {
        logging.Logger.error(tag, message);
    }

    public static void error(String tag, Throwable throwable) {
        logging.Logger.error(tag, throwable);
    }

    public static void error(String tag, String message, Throwable throwable) {
        logging.Logger.error(tag, message, throwable);
    }

    public static void info(String tag, String message) {
        logging.Logger.info(tag, message);
    }

    public static void log(String tag, String message) {
        logging.Logger.log(tag, message);
    }

    /**
     * Debug output is switched in logging.Logger itself, so the switch affects every caller of
     * that class.
     */
    public static void setDebugEnabled(boolean enabled) {
        logging.Logger.setDebugEnabled(enabled);
    }
}
