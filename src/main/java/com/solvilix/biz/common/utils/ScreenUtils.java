package com.solvilix.biz.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes of the device's screen.
 */
public class ScreenUtils {

    /**
     * The screen's width in pixels.
     */
    public static int getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
