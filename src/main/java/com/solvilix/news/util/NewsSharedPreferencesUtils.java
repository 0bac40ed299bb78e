package com.solvilix.news.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Int settings of the news reader, kept in one private preferences file.
 */
public class NewsSharedPreferencesUtils {

    private static final String PREFS_NAME = "news_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    /**
     * Writes at once and returns whether the value reached the file.
     */
    public static boolean saveInt(Context context, String key, int value) {
        return prefs(context).edit().putInt(key, value).commit();
    }
}
