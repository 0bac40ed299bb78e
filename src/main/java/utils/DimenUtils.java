package utils;

import android.content.Context;

import androidx.annotation.DimenRes;

/**
 * Reads dimension resources for views built in code.
 */
public class DimenUtils {

    /**
     * The dimension in whole pixels, as a view's size or padding takes it.
     */
    public static int getPixelSize(Context context, @DimenRes int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    /**
     * The dimension in (fractional) pixels, as a text size in COMPLEX_UNIT_PX takes it.
     */
    public static float getDimension(Context context, @DimenRes int id) {
        return context.getResources().getDimension(id);
    }
}
