package com.solvilix.biz.log;

import android.util.Log;

/**
 * Writes a screen's events (what happened to which item) to the log.
 */
public class LogHelper {

    public static void event(String screen, String action, String value) {
        Log.i("Event", screen + " " + action + " " + value);
    }
}
