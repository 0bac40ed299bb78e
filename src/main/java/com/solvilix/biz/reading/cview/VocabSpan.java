/*
 * Replaces its text range with a custom drawing: a rounded background box, an underline and the
 * word itself, each in its own colour. getSize and draw measure the text with the same kind of
 * copied paint, so the width the layout reserves matches the box that is drawn.
 */
package com.solvilix.biz.reading.cview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Marks a vocabulary word: the word is redrawn in textColor and the given typeface on a rounded
 * bgColor box, with a highlightColor line under it.
 */
public class VocabSpan extends ReplacementSpan {
    private final int highlightColor;
    private final int bgColor;
    private final int textColor;
    private final Typeface typeface;
    private final RectF rect = new RectF();

    public VocabSpan(@ColorInt int highlightColor, @ColorInt int textColor, @ColorInt int bgColor, @Nullable Typeface typeface) {
        this.highlightColor = highlightColor;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.typeface = typeface;
    }

    /**
     * Works on a copy, so the typeface, style and colour changes never reach the paint the layout
     * shares with other text.
     */
    private Paint textPaint(Paint paint) {
        Paint p = new Paint(paint);
        if (typeface != null) {
            p.setTypeface(typeface);
        }
        return p;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Line metrics come from the original paint, so the span keeps the line height of the
        // surrounding text while its width follows the typeface.
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(textPaint(paint).measureText(text, start, end));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint p = textPaint(paint);
        float width = p.measureText(text, start, end);
        // The corner radius is a sixth of the line height; for example, top 0 and bottom 48 give
        // 8.
        float radius = (bottom - top) / 6f;
        rect.set(x, top, x + width, bottom);
        p.setStyle(Paint.Style.FILL);
        p.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, p);
        p.setColor(highlightColor);
        // The underline is a twelfth of the text size thick, and at least 1px; 36px text gives 3.
        p.setStrokeWidth(Math.max(1f, p.getTextSize() / 12f));
        // The line sits halfway between the baseline and the descent line.
        float lineY = y + p.descent() / 2f;
        canvas.drawLine(x, lineY, x + width, lineY, p);
        // The text is drawn last so the box and the line sit behind it.
        p.setColor(textColor);
        canvas.drawText(text, start, end, x, y, p);
    }
}
