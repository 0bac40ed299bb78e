/*
 * A clickable text span that can paint a selection background, a dashed underline, and its own
 * text in white while selected. draw paints these layers in order (background, optional underline,
 * then text), so the text stays on top. When the span is not selected, TextSpan paints the text.
 */
package com.solvilix.commons.reader.text.impl;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.solvilix.commons.reader.text.SpanPaint;
import com.solvilix.commons.reader.text.TextSpan;
import com.solvilix.news.R;

public class WordSpan extends TextSpan {

    private SpanPaint mPaint;
    private boolean select;
    /**
     * The word's character offset, matched against annotation offsets when the touch listener
     * groups related words.
     */
    public int offset;
    private boolean drawUnderLine;
    private int underLineColor = Color.RED;
    /**
     * One Path is shared by every WordSpan, so drawUnderLine resets it before each use.
     */
    private final static Path path = new Path();
    /**
     * Dash pattern: 5 pixels drawn, then 5 skipped, starting at phase 0.
     */
    private final static DashPathEffect EFFECT = new DashPathEffect(new float[]{5f, 5f}, 0f);


    public WordSpan(String text, int offset) {
        super(text);
        this.offset = offset;
        // A separate white paint used only for selected text, so the caller's paint keeps its
        // colour.
        mPaint = new SpanPaint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
    }

    public void drawBackground(float x, float y, float baseline, float bottom, Canvas canvas, SpanPaint p, View v) {
        if (isSelect()) {
            Drawable d = v.getResources().getDrawable(R.drawable.bg_span_press);
            d.setBounds((int) (x - 1), (int) (y - 1), (int) (baseline + 1), (int) (bottom + 1));
            d.draw(canvas);
        }
    }

    public void drawUnderLine(float left, float baseline, float right, float descent, Canvas canvas, SpanPaint p, final View view) {
        // The caller's colour, path effect and style are saved here and restored after drawing,
        // because the same paint goes on to draw other spans.
        int cc = p.getColor();
        PathEffect effect = p.getPathEffect();
        Paint.Style style = p.getStyle();
        p.setColor(getUnderLineColor());
        p.setPathEffect(EFFECT);
        p.setStyle(Paint.Style.STROKE);
        path.reset();
        // ascent() is negative, so baseline - ascent moves down by the text height; the +2 places
        // the line two pixels under the text.
        path.moveTo(left, baseline - p.ascent() + 2);
        path.lineTo(right, baseline - p.ascent() + 2);
        canvas.drawPath(path, p);
        p.setStyle(style);
        p.setPathEffect(effect);
        p.setColor(cc);
    }

    @Override
    public void draw(float left, float baseline, float right, float descent, Canvas canvas, SpanPaint p, View view) {
        drawBackground(left, baseline, right, descent, canvas, p, view);
        if (drawUnderLine) {
            drawUnderLine(left, baseline, right, descent, canvas, p, view);
        }
        if (isSelect()) {
            // Size and typeface are copied from the caller's paint on each draw, so selected text
            // lines up with unselected text.
            mPaint.setTextSize(p.getTextSize());
            mPaint.setTypeface(p.getTypeface());
            canvas.drawText(text, left, baseline - p.ascent(), mPaint);
        } else {
            super.draw(left, baseline, right, descent, canvas, p, view);
        }
    }


    @Override
    public boolean isClickable() {
        return true;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isDrawUnderLine() {
        return drawUnderLine;
    }

    public void setDrawUnderLine(boolean drawUnderLine) {
        this.drawUnderLine = drawUnderLine;
    }

    public int getUnderLineColor() {
        return underLineColor;
    }

    public void setUnderLineColor(int underLineColor) {
        this.underLineColor = underLineColor;
    }
}
