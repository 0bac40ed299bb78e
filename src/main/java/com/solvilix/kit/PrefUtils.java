/*
 * Stores and reads single int, boolean and string values in the file named after the package plus
 * "_preferences", which is the file Android's default shared preferences use. Each call looks the
 * file up again. Int and boolean writes go through apply(), which returns before the value reaches
 * disk. String writes go through commit(), which writes synchronously and reports the result.
 */
package com.solvilix.kit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values of the app's default shared preferences.
 */
public class PrefUtils {

    private static SharedPreferences prefs(Context context) {
        // Each helper calls this afresh, so no SharedPreferences instance is held in a field here.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply() queues the disk write and returns nothing, so a failed write goes unreported.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * Returns whether the value was written.
     */
    public static boolean putString(Context context, String key, String value) {
        // commit() blocks until the write finishes, which is how the boolean result can be
        // returned.
        return prefs(context).edit().putString(key, value).commit();
    }
}
