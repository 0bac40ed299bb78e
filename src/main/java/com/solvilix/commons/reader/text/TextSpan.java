/*
 * Span that draws plain text, shifting down by the paint's negative ascent so y marks the top of
 * the line rather than the baseline.
 */
package com.solvilix.commons.reader.text;

import android.graphics.Canvas;
import android.view.View;

public class TextSpan extends Span {

    public String text;

    public TextSpan(String t) {
        this.text = t;
    }

    @Override
    public void draw(float x, float y, float endX, float underLineY, Canvas canvas, SpanPaint paint, View container) {
        canvas.drawText(text, x, y -  paint.ascent(), paint);
    }

    public String toString() {
        return text;
    }
}
