package com.solvilix.news.common.utils;

import android.content.Context;

import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.biz.reading.utils.ReadPrefs;

/**
 * The news reader's text settings, kept in ReadPrefs: the text-size slider's position (0-4) and the
 * font size it gives, and the day or night theme.
 */
public class ReadSettings {

    public static final int THEME_DAY = 0;
    public static final int THEME_NIGHT = 1;

    /** Slider position 0 is 14sp, each step 2sp more; position 2 (18sp) until the reader moves it. */
    public static int getFontSize(Context context) {
        return 14 + 2 * ReadPrefs.getTextSizeIndex(context, true, false);
    }

    public static void saveReadProgress(Context context, int progress) {
        ReadPrefs.setTextSizeIndex(context, progress, true, false);
    }

    public static int getTheme(Context context) {
        return ThemeUtils.isNightMode() ? THEME_NIGHT : THEME_DAY;
    }
}
