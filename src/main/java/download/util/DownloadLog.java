/*
 * Writes debug messages to Android logcat under the same fixed tag that StreamSaver logs with.
 */
package download.util;

import android.util.Log;

public class DownloadLog {
    public static void logDebug(String message) {
        Log.d("BayDownloader", message);
    }
}
