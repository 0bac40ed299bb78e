/*
 * A second set of static forwarders to logging.Logger that passes tag, message and throwable
 * through unchanged. It behaves like the log package's Logger, adding the short names i and w and
 * the logError overloads. Only d depends on logging.Logger's debug switch; every other level is
 * always written.
 */
package logging;

/**
 * Writes through logging.Logger.
 */
public class AppLogger {

    /**
     * This line is written only while debug logging is on in logging.Logger.
     */
    public static void d(String tag, String message) {
        logging.Logger.d(tag, message);
    }

    public static void e(String tag, String message) {
        logging.Logger.error(tag, message);
    }

    public static void e(String tag, Throwable throwable) {
        logging.Logger.error(tag, throwable);
    }

    public static void e(String tag, String message, Throwable throwable) {
        logging.Logger.error(tag, message, throwable);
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

    /**
     * Lines go straight to logcat, so there is nothing left to write out.
     */
    public static void flush(boolean sync) {
    }

    /**
     * i is info level, as is log, so both reach Log.i.
     */
    public static void i(String tag, String message) {
        logging.Logger.i(tag, message);
    }

    public static void log(String tag, String message) {
        logging.Logger.log(tag, message);
    }

    public static void logError(String tag, String message) {
        logging.Logger.error(tag, message);
    }

    /**
     * With a throwable alone, this goes to the overload that uses the throwable's message as the
     * log text.
     */
    public static void logError(String tag, Throwable throwable) {
        logging.Logger.error(tag, throwable);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        logging.Logger.error(tag, message, throwable);
    }

    /**
     * w and warn both reach the same Log.w call.
     */
    public static void w(String tag, String message) {
        logging.Logger.w(tag, message);
    }

    public static void warn(String tag, String message) {
        logging.Logger.warn(tag, message);
    }

    public static void warn(String tag, Throwable throwable) {
        logging.Logger.warn(tag, throwable);
    }
}
