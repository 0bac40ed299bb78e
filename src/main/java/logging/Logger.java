/*
 * Every method ends in one android.util.Log call, and the short and alternate names forward to
 * verbose, debug, info, warn or error. Messages pass through String.valueOf, so a null message is
 * logged as the text "null". Only verbose and debug read the debug switch, which starts on.
 */
package logging;

import android.util.Log;

/**
 * The app's log: every line goes to logcat under its tag; debug and verbose lines only while
 * debug logging is on.
 */
public class Logger {
    /**
     * volatile, so a change made on one thread is seen by loggers on other threads without
     * locking. It starts true, so debug lines appear until setDebugEnabled(false) is called.
     */
    private static volatile boolean sDebugEnabled = true;

    public static void setDebugEnabled(boolean enabled) {
        sDebugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return sDebugEnabled;
    }

    public static void verbose(String tag, String message) {
        if (sDebugEnabled) {
            Log.v(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        if (sDebugEnabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        info(tag, message);
    }

    /**
     * log is info level, not debug, so it is written even with debug logging off.
     */
    public static void log(String tag, String message) {
        info(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    /**
     * Log.w with only a throwable writes its stack trace with no message text.
     */
    public static void warn(String tag, Throwable throwable) {
        Log.w(tag, throwable);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, String.valueOf(message), throwable);
    }

    public static void w(String tag, String message) {
        warn(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, Throwable throwable) {
        // With a null throwable the text becomes "null" and nothing is attached. Otherwise the
        // text is the throwable's own message, which may itself be null and is then also logged as
        // "null".
        Log.e(tag, String.valueOf(throwable == null ? null : throwable.getMessage()), throwable);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    public static void e(String tag, Throwable throwable) {
        error(tag, throwable);
    }

    public static void e(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    /**
     * exception and logException are error-level aliases, taking the throwable-only and the
     * message-plus-throwable paths respectively.
     */
    public static void exception(String tag, Throwable throwable) {
        error(tag, throwable);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }
}
