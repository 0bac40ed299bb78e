/*
 * Draws a full-width rounded track, then a rounded bar from the left whose width is the progress
 * ratio, capped at 1. Each setter stores its value and calls invalidate so the view redraws.
 */
package com.solvilix.ui.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A flat horizontal progress bar with round ends: a grey track and a filled part for
 * progress / maxProgress (maxProgress 100 unless set).
 */
public class HorizontalProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private float maxProgress = 100;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public HorizontalProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setColor(Color.parseColor("#28BEA0"));
    }

    public void setProgress(int progress) {
        setProgress((float) progress);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        // Half the height as the corner radius makes both ends full semicircles.
        float radius = height / 2f;
        rect.set(0, 0, getWidth(), height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // No bar is drawn for zero or negative progress. A maxProgress of 0 or less is skipped as
        // well, since it would give an infinite or negative ratio.
        if (maxProgress <= 0 || progress <= 0) return;
        // Example: progress 30 of 100 on a 200 px wide view gives ratio 0.3 and a 60 px bar;
        // progress above the max stays at full width.
        float ratio = Math.min(1f, progress / maxProgress);
        rect.set(0, 0, getWidth() * ratio, height);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
