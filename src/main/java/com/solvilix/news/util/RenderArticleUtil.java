/*
 * Stores two on/off rendering switches as integers in shared preferences, through
 * NewsSharedPreferencesUtils.
 */
package com.solvilix.news.util;

import android.content.Context;

public class RenderArticleUtil {

    private static final int OFF = 0;

    private static final int ON = 1;

    public static boolean isRenderUnlearnedOn(Context context) {
        // A missing key falls back to ON, so the option counts as on until it is explicitly set
        // off.
        return NewsSharedPreferencesUtils.getInt(context, "renderUnlearned", ON) == ON;
    }

    public static boolean isRenderLearningAllOn(Context context) {
        return NewsSharedPreferencesUtils.getInt(context, "renderLearningAll", ON) == ON;
    }

    public static boolean setRenderUnlearned(Context context, boolean on) {
        // Returns whatever the save call reports.
        return NewsSharedPreferencesUtils.saveInt(context, "renderUnlearned", on ? ON : OFF);
    }

    public static boolean setRenderLearningAll(Context context, boolean on) {
        return NewsSharedPreferencesUtils.saveInt(context, "renderLearningAll", on ? ON : OFF);
    }
}
