package com.solvilix.news.common.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * Text settings of the extensive reading screen and the word marks of the article text, kept in
 * the app's shared preferences.
 */
public class FilterSettings {

    private static final String PREFS_NAME = "news_filter_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getTextSize(Context context) {
        return prefs(context).getInt("text_size", 18);
    }

    public static void setTextSize(Context context, int textSize) {
        prefs(context).edit().putInt("text_size", textSize).apply();
    }

    public static int getTextColor(Context context) {
        return prefs(context).getInt("text_color", Color.BLACK);
    }

    /**
     * Whether words the user knows are marked in the text.
     */
    public static boolean isKnownWordMarkEnabled(Context context) {
        return prefs(context).getBoolean("known_word_mark", false);
    }

    /**
     * Whether words the user does not know yet are marked in the text.
     */
    public static boolean isUnknownWordMarkEnabled(Context context) {
        return prefs(context).getBoolean("unknown_word_mark", true);
    }
}
