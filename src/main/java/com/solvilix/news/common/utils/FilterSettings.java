package com.solvilix.news.common.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether an article marks the words the user has learned and the user's new words; both are on
 * until switched off.
 */
public class FilterSettings {

    private static final String LEARNED = "filter_learned_words";
    private static final String NEW_WORDS = "filter_new_words";

    public static boolean isLearnedFilterEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(LEARNED, true);
    }

    public static void setLearnedFilterEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(LEARNED, enabled).apply();
    }

    public static boolean isNewWordFilterEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(NEW_WORDS, true);
    }

    public static void setNewWordFilterEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(NEW_WORDS, enabled).apply();
    }
}
