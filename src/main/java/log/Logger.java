/*
 * Static forwarders to logging.Logger under the same tag. e and error map to its error overloads,
 * d and debug to its debug path, which writes only while debug logging is on.
 */
package log;

/**
 * Writes through logging.Logger.
 */
public class Logger {

    public static void d(String tag, String message) {
        logging.Logger.d(tag, message);
    }

    public static void debug(String tag, String message) {
        logging.Logger.debug(tag, message);
    }

    /**
     * e forwards to error rather than to logging.Logger.e, but both end in the same Log.e call.
     */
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
    public static void flushLogs(boolean sync) {
    }

    /**
     * info and log both reach Log.i, so they are written even with debug logging off.
     */
    public static void info(String tag, String message) {
        logging.Logger.info(tag, message);
    }

    public static void log(String tag, String message) {
        logging.Logger.log(tag, message);
    }

    public static void warn(String tag, String message) {
        logging.Logger.warn(tag, message);
    }

    /**
     * Goes to Log.w with the throwable only and no separate message text.
     */
    public static void warn(String tag, Throwable throwable) {
        logging.Logger.warn(tag, throwable);
    }
}
