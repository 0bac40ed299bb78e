// Stand-in for the Tencent LiteAV live player SDK (not served by any registry): it has no stream engine.
package com.tencent.rtmp;

public class TXLiveBase {
    private static boolean consoleEnabled;
    private static int logLevel;

    public static void setConsoleEnabled(boolean enabled) {
        consoleEnabled = enabled;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static String getSDKVersionStr() {
        return "0.0.0";
    }
}
