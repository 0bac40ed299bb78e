package com.solvilix.news.reading.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import com.solvilix.tools.text.engine.TextStyles;
import com.solvilix.tools.text.engine.model.element.TextObject;

/**
 * The button after the article's last paragraph that finishes reading and opens the review.
 */
public class ReviewEvent extends TextObject {

    private final TextPaint paint;
    private final String label;

    public ReviewEvent(Context context, String label) {
        this.paint = TextStyles.getInstance().getPaintSet(context).getTertiaryPaint();
        this.label = label;
    }

    @Override
    public float getWidth() {
        return paint.measureText(label);
    }

    @Override
    public float getHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    @Override
    public void draw(Canvas canvas, float left, float top) {
        canvas.drawText(label, left, top - paint.ascent(), paint);
    }
}
