/*
 * Replaces a text run with a pill shape. getSize reserves the run's width plus padding on both
 * sides; draw paints a rounded block and then the text centred inside it. Both methods take the
 * padding from padding(), so the drawn block matches the reserved width.
 */
package com.solvilix.news.misc.cview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Draws its text as a small label: the text in textColor on a rounded block of backgroundColor,
 * the block centred in a line of the given height.
 */
public class ColorTextSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int textColor;
    private final int lineHeight;

    public ColorTextSpan(int backgroundColor, int textColor, int lineHeight) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.lineHeight = lineHeight;
    }

    private float padding(Paint paint) {
        // A third of the text size: with 30 px text the padding is 10 px. It serves as side
        // padding, corner radius and the block's extra height.
        return paint.getTextSize() / 3;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so the span does not change the line's height. For example, text
        // measuring 60 px at size 30 reserves 80 px.
        return Math.round(paint.measureText(text, start, end) + 2 * padding(paint));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float padding = padding(paint);
        // A positive lineHeight centres a band of that height in the line: top 0, bottom 60 and
        // lineHeight 40 give a band from 10 to 50. Otherwise the whole line is used.
        float lineTop = lineHeight > 0 ? top + (bottom - top - lineHeight) / 2f : top;
        float lineBottom = lineHeight > 0 ? lineTop + lineHeight : bottom;
        // The block is textHeight plus padding tall and centred on the band.
        float blockTop = (lineTop + lineBottom) / 2f - textHeight / 2f - padding / 2;
        float blockBottom = blockTop + textHeight + padding;
        float width = paint.measureText(text, start, end) + 2 * padding;

        int oldColor = paint.getColor();
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(x, blockTop, x + width, blockBottom), padding, padding, paint);
        paint.setColor(textColor);
        // Ascent is negative, so subtracting the mean of ascent and descent from the block's
        // centre puts the glyphs' vertical centre on that centre.
        float baseline = (blockTop + blockBottom) / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, start, end, x + padding, baseline, paint);
        // The paint is shared with the surrounding text, so its colour is restored.
        paint.setColor(oldColor);
    }
}
