/*
 * Replaces the default uncaught-exception handler with one that ignores finalizer watchdog
 * timeouts and passes every other failure to the handler that was set before install ran.
 */
package app.compat;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import java.util.concurrent.TimeoutException;

/**
 * 这里对于runtime的uncaughtexception做一些兼容处理
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class UncaughtExceptionHandlers {
    private static boolean isFinalizerTimeout(Thread thread, Throwable error) {
        if (error == null) {
            return false;
        }

        return TextUtils.equals(thread.getName(), "FinalizerWatchdogDaemon")
                && error instanceof TimeoutException;
    }

    public static void install() {
        Thread.UncaughtExceptionHandler defaultHandler =
                Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) ->
                handleUncaught(defaultHandler, thread, ex));

    }

    private static void handleUncaught(Thread.UncaughtExceptionHandler fallback,
                                       Thread thread, Throwable ex) {
        // Two cases are swallowed: a RuntimeException whose cause is the watchdog timeout, and the
        // timeout itself. Anything else goes to the prior handler, or is dropped if there was
        // none.
        if (ex instanceof RuntimeException && isFinalizerTimeout(thread, ex.getCause())) {
            // do nothing
        } else if (!isFinalizerTimeout(thread, ex)) {
            if (fallback != null) {
                fallback.uncaughtException(thread, ex);
            }
        }
    }
}
