/*
 * Each setter opens its own editor on reading_text_style, puts one key and hands the editor to
 * save, which picks commit or apply.
 */
package com.solvilix.news.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reader's text style: font name and file, text size and the style option. With commitNow the
 * value is written before the call returns, else in the background.
 */
public class PrefUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("reading_text_style", Context.MODE_PRIVATE);
    }

    /**
     * commit writes on the calling thread and its success result is dropped; apply updates memory
     * now and writes later.
     */
    private static void save(SharedPreferences.Editor editor, boolean commitNow) {
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * font and font_file are separate keys, so setting one leaves the other as it was.
     */
    public static void setFont(Context context, String font, boolean commitNow) {
        save(prefs(context).edit().putString("font", font), commitNow);
    }

    public static void setFontFile(Context context, String fontFile, boolean commitNow) {
        save(prefs(context).edit().putString("font_file", fontFile), commitNow);
    }

    public static void setTextSize(Context context, int size, boolean commitNow) {
        save(prefs(context).edit().putInt("text_size", size), commitNow);
    }

    /**
     * The caller picks the default, which is returned while no size has been saved.
     */
    public static int getTextSize(Context context, int defValue) {
        return prefs(context).getInt("text_size", defValue);
    }

    public static void setOptionEnabled(Context context, boolean enabled, boolean commitNow) {
        save(prefs(context).edit().putBoolean("option_enabled", enabled), commitNow);
    }

    /**
     * Off until setOptionEnabled stores true.
     */
    public static boolean isOptionEnabled(Context context) {
        return prefs(context).getBoolean("option_enabled", false);
    }
}
