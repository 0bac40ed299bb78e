package report;

import androidx.annotation.Nullable;

import io.sentry.Sentry;

/**
 * Sends an error to Sentry: a message as a message event, a throwable as an exception event.
 */
public class ErrorReporter {

    public static void report(@Nullable String message) {
        if (message != null) {
            Sentry.captureMessage(message);
        }
    }

    public static void report(@Nullable Throwable error) {
        if (error != null) {
            Sentry.captureException(error);
        }
    }
}
