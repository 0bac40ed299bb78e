/*
 * Logs the device SDK level, then a fixed message, through the shared Logger under one constant
 * tag.
 */
package app.compat;

import android.app.Application;
import android.os.Build;

import app.logging.Logger;

/**
 * 打印sdkVersion信息
 */
public class SdkVersionLogger {
    public static void logSdkInfo(Application application) {
        log("sdk: " + Build.VERSION.SDK_INT);

        log("sdk version not 21 & 22");
    }

    private static void log(String msg) {
        Logger.log("BroadcastCompat", msg);
    }
}
