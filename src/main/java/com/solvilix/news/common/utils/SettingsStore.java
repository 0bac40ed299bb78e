/*
 * Getters and setters for two word-filter flags, plus savers for a matched-word flag, colors as
 * strings, text size and a note flag, all in news_reading_settings. The three flag setters always
 * apply; the others go through save.
 */
package com.solvilix.news.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reading settings of the news screens, kept in the app's shared preferences. The save methods
 * write at once when commit is true and in the background otherwise.
 */
public class SettingsStore {

    private static final String PREFS_NAME = "news_reading_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * commit blocks until written and its result is ignored; apply returns at once and writes
     * later, with memory updated either way.
     */
    private static void save(SharedPreferences.Editor editor, boolean commit) {
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * Both filters read false until set.
     */
    public static boolean isFilterLearned(Context context) {
        return prefs(context).getBoolean("filter_learned", false);
    }

    /**
     * Uses apply with no commit choice, so the value reaches disk after the call returns.
     */
    public static void setFilterLearned(Context context, boolean filter) {
        prefs(context).edit().putBoolean("filter_learned", filter).apply();
    }

    public static boolean isFilterUnlearned(Context context) {
        return prefs(context).getBoolean("filter_unlearned", false);
    }

    public static void setFilterUnlearned(Context context, boolean filter) {
        prefs(context).edit().putBoolean("filter_unlearned", filter).apply();
    }

    public static void setShowMatchedWord(Context context, boolean show) {
        prefs(context).edit().putBoolean("show_matched_word", show).apply();
    }

    /**
     * The color is kept as the given string; no format is checked.
     */
    public static void saveBackgroundColor(Context context, String color, boolean commit) {
        save(prefs(context).edit().putString("background_color", color), commit);
    }

    public static void saveTextColor(Context context, String color, boolean commit) {
        save(prefs(context).edit().putString("text_color", color), commit);
    }

    /**
     * This text_size key is in news_reading_settings, apart from the text_size PrefUtils keeps in
     * reading_text_style.
     */
    public static void saveTextSize(Context context, int size, boolean commit) {
        save(prefs(context).edit().putInt("text_size", size), commit);
    }

    public static void saveNoteFlag(Context context, boolean showNote, boolean commit) {
        save(prefs(context).edit().putBoolean("note_flag", showNote), commit);
    }
}
