/*
 * Static helpers over a private SharedPreferences file named "book_reading". Each call fetches the
 * preferences from the given context, so no instance or cached state is needed.
 */
package com.solvilix.news.article.book;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The book reader's own preferences file: single values by key.
 */
public class BookReadingPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("book_reading", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply makes the value visible at once to later reads in this process and writes it to
        // disk in the background.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
