/*
 * Base for actions drawn as one line of label text, sized and painted with the paint it is given.
 */
package com.solvilix.news.article.render.model.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import com.solvilix.tools.text.engine.model.element.TextEvent;

/**
 * An action drawn as a short label beside or under the text.
 */
abstract class LabelEvent extends TextEvent {

    private final String label;
    private final TextPaint paint;

    LabelEvent(String label, TextPaint paint) {
        this.label = label;
        this.paint = paint;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public float getWidth() {
        return paint.measureText(label);
    }

    @Override
    public float getHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so with ascent -20 and descent 5 the height is 25.
        return metrics.descent - metrics.ascent;
    }

    @Override
    public void draw(Canvas canvas, float left, float top) {
        // Subtracting the ascent puts the baseline below top, so the label's tallest glyphs start
        // at top.
        canvas.drawText(label, left, top - paint.ascent(), paint);
    }
}
