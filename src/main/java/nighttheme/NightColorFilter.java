package nighttheme;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Dims an image for the night theme: a translucent black laid over the opaque pixels only, so
 * transparent parts stay transparent.
 */
public class NightColorFilter extends PorterDuffColorFilter {

    private static final int NIGHT_SHADE = 0x66000000;

    public NightColorFilter() {
        super(NIGHT_SHADE, PorterDuff.Mode.SRC_ATOP);
    }
}
