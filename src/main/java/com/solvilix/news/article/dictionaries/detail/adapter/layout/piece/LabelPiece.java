package com.solvilix.news.article.dictionaries.detail.adapter.layout.piece;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import com.solvilix.tools.text.engine.model.element.LayoutPiece;

/**
 * A heading of the entry (the word, its pronunciations) drawn with its own paint; it takes no
 * word taps.
 */
public class LabelPiece extends LayoutPiece {

    private final String text;
    private final TextPaint paint;

    public LabelPiece(String text, TextPaint paint) {
        this.text = text;
        this.paint = paint;
        setClickable(false);
    }

    @Override
    public float getWidth() {
        return paint.measureText(text);
    }

    @Override
    public float getHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    @Override
    public void draw(Canvas canvas, float left, float top) {
        canvas.drawText(text, left, top - paint.ascent(), paint);
    }
}
