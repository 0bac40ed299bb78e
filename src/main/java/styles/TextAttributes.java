package styles;

import android.graphics.Paint;

/**
 * The space and hyphen metrics of the base paint: glue takes its width, shrink and stretch from
 * the space, and a hyphen penalty without a style its size from "-".
 */
public class TextAttributes {
    private final float spaceWidth;
    private final float hyphenWidth;
    private final float hyphenHeight;

    public TextAttributes(Paint paint) {
        this.spaceWidth = paint.measureText(" ");
        this.hyphenWidth = paint.measureText("-");
        Paint.FontMetrics fm = paint.getFontMetrics();
        this.hyphenHeight = fm.descent - fm.ascent;
    }

    public float getSpaceWidth() {
        return spaceWidth;
    }

    public float getSpaceShrink() {
        return spaceWidth / 3f;
    }

    public float getSpaceStretch() {
        return spaceWidth / 2f;
    }

    public float getHyphenWidth() {
        return hyphenWidth;
    }

    public float getHyphenHeight() {
        return hyphenHeight;
    }
}
