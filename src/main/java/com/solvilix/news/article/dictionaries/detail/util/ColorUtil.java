package com.solvilix.news.article.dictionaries.detail.util;

import android.graphics.Color;

public class ColorUtil {

    /** The colour with each channel lowered by percent per cent; alpha stays. */
    public static int darken(int color, int percent) {
        float factor = (100 - percent) / 100f;
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * factor),
                (int) (Color.green(color) * factor), (int) (Color.blue(color) * factor));
    }
}
