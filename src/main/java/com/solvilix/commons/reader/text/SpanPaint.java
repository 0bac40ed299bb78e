/*
 * Extends TextPaint with line, paragraph and space metrics for laying out multi-line text.
 * Changing the text size or horizontal scale recomputes the cached line height and space width.
 * countHeight turns line and paragraph counts into a pixel height.
 */
package com.solvilix.commons.reader.text;

import android.graphics.Paint;
import android.text.TextPaint;

public class SpanPaint extends TextPaint {
    public float lineSpace = 10;
    public float paraSpace = 25;

    public float spaceWidth;
    public float lineHeight;

    /**
     * Both non-copy constructors reset lineSpace to 0, overriding the field initializer, then fill
     * the cached metrics from the current font.
     */
    public SpanPaint() {
        super();
        lineSpace = 0;
        update();
    }

    public SpanPaint(int flags) {
        super(flags);
        lineSpace = 0;
        update();
    }

    /**
     * Copies the cached metrics instead of recomputing them, so the copy matches the source even
     * though update() is not called here.
     */
    public SpanPaint(SpanPaint p) {
        super(p);
        lineSpace = p.lineSpace;
        spaceWidth = p.spaceWidth;
        lineHeight = p.lineHeight;
        paraSpace = p.paraSpace;
    }

    @Override
    public void setTextScaleX(float scaleX) {
        super.setTextScaleX(scaleX);
        update();
    }

    @Override
    public void setTextSize(float textSize) {
        super.setTextSize(textSize);
        update();
    }

    public float countHeight(int lineCount, int paragraphCount) {
        // Every line, including the last, gets one lineSpace. For example, 3 lines with lineHeight
        // 20, lineSpace 0 and 1 paragraph at paraSpace 25 give 60 + 0 + 25 = 85; zero lines give 0
        // whatever the paragraph count.
        return (lineCount == 0) ? 0 : lineCount * lineHeight + (lineCount) * lineSpace + paragraphCount * paraSpace;
    }

    private void update() {
        lineHeight = getLineHeight(this);
        // Measuring with and without a space between the same letters isolates the advance of one
        // space, including any spacing the font applies around it.
        spaceWidth = this.measureText("a b") - this.measureText("ab");
    }

    private float getLineHeight(SpanPaint p) {
        Paint.FontMetrics fontMetrics = p.getFontMetrics();
        // Leading is included so consecutive lines keep the font's recommended gap.
        return fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading;
    }
}
