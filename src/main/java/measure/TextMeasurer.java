/*
 * Measures a text slice. Each call copies the base paint into a reused work paint, lets the style
 * adjust it for the box, and writes width, height and descent into a pooled MeasureResult.
 */
package measure;

import android.graphics.Paint;

import com.solvilix.lib.texas.text.TextStyle;

import common.ObjectPool;
import paint.StrokePainter;
import texas.layout.TextBox;

/**
 * Measures text slices with the base paint changed by the box's style.
 */
public class TextMeasurer {
    private final StrokePainter basePaint;
    private final StrokePainter workPaint = new StrokePainter();
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    public TextMeasurer(StrokePainter basePaint) {
        this.basePaint = basePaint;
    }

    public void measure(CharSequence text, int start, int end, TextStyle style, TextBox box, MeasureResult result) {
        // Copying first keeps one call's style from leaking into the next; workPaint and
        // fontMetrics are shared, so calls must not overlap.
        workPaint.set(basePaint);
        if (style != null && box != null) {
            style.apply(workPaint, box);
        }
        workPaint.getFontMetrics(fontMetrics);
        result.width = workPaint.measureText(text, start, end);
        // Ascent is negative, so ascent -30 and descent 8 give a height of 38.
        result.height = fontMetrics.descent - fontMetrics.ascent;
        result.descent = fontMetrics.descent;
    }

    public static final class MeasureResult {
        private static final ObjectPool<MeasureResult> POOL = new ObjectPool<>(8);
        private float width;
        private float height;
        private float descent;

        public static MeasureResult obtain() {
            MeasureResult r = POOL.acquire();
            return r == null ? new MeasureResult() : r;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public float getDescent() {
            return descent;
        }

        /**
         * Values are zeroed before the result goes back to the pool; the caller must not use it
         * afterwards.
         */
        public void release() {
            width = height = descent = 0;
            POOL.release(this);
        }
    }
}
