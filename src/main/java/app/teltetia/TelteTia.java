/*
 * Process-wide singleton that counts login failures and reports one to the KibTracker only at
 * growing thresholds. The static helpers write login details to the logger under a fixed tag. The
 * holder class creates the instance on the first getInstance call. failureCount and threshold are
 * shared by recordFailure, raiseThreshold and reset.
 */
package app.teltetia;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.analytics.Event;
import app.analytics.KibTracker;
import app.analytics.Tracker;
import app.logging.Logger;

public class TelteTia {

    private int failureCount = 0;
    /**
     * Failure count that triggers the next report; it starts at 2 and doubles after each
     * successful report.
     */
    private int threshold = 2;

    public static TelteTia getInstance() {
        return InstanceHolder.instance;
    }

    private TelteTia() {
    }

    public static void log(String content) {
        Logger.log("BayTelteTia", content);
    }

    public static void logFailure(String loginType, String errorCode, String errorMessage) {
        // Null arguments are formatted as the text "null".
        log(String.format("loginType: %s, code: %s, msg: %s", loginType, errorCode, errorMessage));
    }

    public static void logToken(String token) {
        // Only the token's length is written, never its value
        log(String.format("token: %s", token == null ? null : "<" + token.length() + " chars>"));
    }

    /**
     * Doubling and resetting the count means the next report needs threshold new failures: 2, then
     * 4 more, then 8 more.
     */
    private void raiseThreshold() {
        threshold = threshold * 2;
        failureCount = 0;
    }

    private boolean reportFailure(String loginMethod, @Nullable String errorCode, @Nullable String errorMessage) {
        // A report is sent only when the tracker is a KibTracker; otherwise the method returns
        // false and the caller leaves the threshold as it is.
        Tracker tracker = Tracker.getTracker(KibTracker.class);
        if (tracker instanceof KibTracker) {
            // The event records the threshold in force at the time of the report; the code and the
            // message are added only when they are non-empty.
            Event event = tracker.createEvent("arch-login_failed")
                    .put("login_type", loginMethod)
                    .put("threshold", String.valueOf(threshold));
            if (!TextUtils.isEmpty(errorCode)) {
                event.put("login_err_code", errorCode);
            }
            if (!TextUtils.isEmpty(errorMessage)) {
                event.put("login_err_msg", errorMessage);
            }
            event.send();
            return true;
        }
        return false;
    }

    public void onLoginFailure(Context context, String loginType) {
        // Same as recordFailure, with no error code or message.
        recordFailure(context, loginType, null, null);
    }

    public void recordFailure(Context context, String loginType, @Nullable String errorCode, @Nullable String errorMessage) {
        failureCount = failureCount + 1;
        // Report once the count reaches the threshold, then double the threshold
        if (failureCount > 1 && failureCount == threshold) {
            if (reportFailure(loginType, errorCode, errorMessage))
                raiseThreshold();
        }
    }

    /**
     * Only the count is cleared; the threshold keeps any doubled value.
     */
    public void reset() {
        failureCount = 0;
    }

    private static class InstanceHolder {

        private static final TelteTia instance = new TelteTia();
    }

}
