package tabunit;

import android.content.Context;

/**
 * Density-independent pixels to screen pixels for tab indicators.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * Rounds to the nearest pixel: 16dp on a 3x screen gives 48px.
     */
    public static int dip2px(Context context, double dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5d);
    }
}
