package pelmetra;

import android.content.Context;

import com.solvilix.tools.logger.trace.LogService;

/**
 * Sends the cached trace logs to the log server: once when Home has settled after a cold start,
 * and again on a hot start (see PelmeTraLogUploader).
 */
public class LogUploadHelper {

    public static void checkUpload(Context context) {
        LogService.requestFlush(context);
    }

    public static void triggerLogUpload(Context context) {
        LogService.requestFlush(context);
    }
}
