package com.solvilix.news.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The home wrapper tab (0 short articles, 1 books) the user was on, kept in the app's shared
 * preferences until the next start restores it; -1 when none is kept.
 */
public final class NewsTabPrefs {

    private static final String PREFS_NAME = "news_tab_prefs";
    private static final String KEY_TAB = "saved_tab";

    private NewsTabPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveTab(Context context, int position) {
        prefs(context).edit().putInt(KEY_TAB, position).apply();
    }

    public static int getSavedTab(Context context) {
        return prefs(context).getInt(KEY_TAB, -1);
    }

    public static void clearSavedTab(Context context) {
        prefs(context).edit().remove(KEY_TAB).apply();
    }
}
