/*
 * Reads and writes per-user reading settings in shared preferences; each getter and its setter
 * build identical keys. Every key is the user id string, then the setting name, then a news or
 * book scope. Alignment and text size also split books by language, while font and underline mode
 * are shared across languages.
 */
package com.solvilix.biz.reading.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solvilix.biz.common.UserHelper;

import app.reading.res.ReadingStringIds;
import tinting.SharedPrefsHelper;

public class ReadPrefs {
    /**
     * For a Chinese book the key is "<user>_align_style_book_cn". With nothing stored the default
     * is !isEnglish, so Chinese text starts justified and English text starts left-aligned.
     */
    public static boolean isAlignJustified(Context context, boolean isNews, boolean isEnglish) {
        return SharedPrefsHelper.getBoolean(context,
                UserHelper.getUserIdString(context) + "_align_style" + scopeSuffix(isNews) + suffixFor(isNews, isEnglish),
                !isEnglish);
    }

    public static void setAlignJustified(Context context, boolean justified, boolean isNews, boolean isEnglish) {
        SharedPrefsHelper.putBoolean(context, UserHelper.getUserIdString(context) + "_align_style" + scopeSuffix(isNews) + suffixFor(isNews, isEnglish),
                justified);
    }

    public static int getTextSizeIndex(Context context, boolean isNews, boolean isEnglish) {
        // Defaults to index 2 when unset; the index means a position on whatever size scale the
        // caller uses.
        return SharedPrefsHelper.getInt(context, UserHelper.getUserIdString(context) + "_text_size_index" + scopeSuffix(isNews) + suffixFor(isNews, isEnglish),
                2);
    }

    public static void setTextSizeIndex(Context context, int index, boolean isNews, boolean isEnglish) {
        SharedPrefsHelper.putInt(context, UserHelper.getUserIdString(context) + "_text_size_index" + scopeSuffix(isNews) + suffixFor(isNews, isEnglish),
                index);
    }

    public static String getFontName(Context context, boolean isNews) {
        // The default is the Source Serif Pro name from resources, which is also FontTypefaces'
        // fallback family.
        return SharedPrefsHelper.getString(context, UserHelper.getUserIdString(context) + "_read_font_name" + scopeSuffix(isNews),
                context.getResources().getString(ReadingStringIds.biz_reading_font_face_source_serif_pro));
    }

    public static void setFontName(Context context, String name, boolean isNews) {
        SharedPrefsHelper.putString(context, UserHelper.getUserIdString(context) + "_read_font_name" + scopeSuffix(isNews),
                name);
    }

    public static String getUnderlineMode(Context context, boolean isNews) {
        // The default is a fixed literal label. Stored values are whatever string the caller
        // passed to setUnderlineMode.
        return SharedPrefsHelper.getString(context, UserHelper.getUserIdString(context) + "_underlined_vocabulary" + scopeSuffix(isNews),
                "不标注");
    }

    public static void setUnderlineMode(Context context, String mode, boolean isNews) {
        SharedPrefsHelper.putString(context, UserHelper.getUserIdString(context) + "_underlined_vocabulary" + scopeSuffix(isNews), mode);
    }

    @NonNull
    private static String scopeSuffix(boolean isNews) {
        return isNews ? "_news" : "_book";
    }

    private static String suffixFor(boolean isNews, boolean isEnglish) {
        // News keys get no language suffix, so for news the isEnglish flag has no effect on the
        // key.
        return isNews ? "" : isEnglish ? "_en" : "_cn";
    }
}
