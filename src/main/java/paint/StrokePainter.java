package paint;

import android.text.TextPaint;

/**
 * The paint the Texas styles change before a box is measured or drawn.
 */
public class StrokePainter extends TextPaint {
    public StrokePainter() {
        super(ANTI_ALIAS_FLAG);
    }

    public StrokePainter(StrokePainter other) {
        super(other);
    }
}
