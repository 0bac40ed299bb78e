/*
 * Reads the display width in pixels from the context's resources; isAtLeast counts an equal width
 * as wide enough.
 */
package com.solvilix.core.screen;

import android.content.Context;

/**
 * The width of the screen in pixels.
 */
public final class ScreenWidth {

    private ScreenWidth() {
    }

    public static int get(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isAtLeast(Context context, int widthPx) {
        return get(context) >= widthPx;
    }
}
