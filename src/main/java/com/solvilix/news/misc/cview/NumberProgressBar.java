/*
 * Draws a horizontal bar as three pieces on one centre line: a reached line, the percentage text
 * and an unreached line, split at progress/max. setProgress and setMax clamp the stored state and
 * invalidate. onMeasure sizes the height to the text, and onDraw lays the pieces out from left to
 * right.
 */
package com.solvilix.news.misc.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with the percentage written at the head of the reached part.
 */
public class NumberProgressBar extends View {

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen density, used for the stroke widths and the 3dp gap around the text.
     */
    private final float density;
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.parseColor("#FF3AA56B"));
        reachedPaint.setStrokeWidth(1.5f * density);
        unreachedPaint.setColor(Color.parseColor("#FFCCCCCC"));
        unreachedPaint.setStrokeWidth(1f * density);
        textPaint.setColor(Color.parseColor("#FF3AA56B"));
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the progress, kept within 0 and max. */
    public void setProgress(int progress) {
        // Clamped against the current max: with max 100, a value of 150 stores 100 and -5 stores
        // 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // A max of zero or below is ignored, which keeps the divisions by max in onDraw away from
        // zero; a smaller valid max also pulls progress down to it.
        if (max > 0) {
            this.max = max;
            this.progress = Math.min(progress, max);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the taller of the text line height and the reached stroke, plus vertical
        // padding; resolveSize lets the parent's spec cap or override it.
        int height = (int) (Math.max(textPaint.descent() - textPaint.ascent(), reachedPaint.getStrokeWidth()))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer percentage, rounded down: progress 33 of max 200 gives 3300 / 200 = 16%.
        String text = progress * 100 / max + "%";
        float offset = 3 * density;
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float reachedEnd = left + (right - left) * progress / max;
        // The text starts 3dp after the reached end but is pulled back so it never runs past the
        // right edge; at 0 progress it sits at the left with no gap.
        float textStart = Math.min(reachedEnd + (progress > 0 ? offset : 0), right - textWidth);
        if (reachedEnd - left > 0 && progress > 0) {
            // The reached line stops a gap before the text, so near the end, where the text is
            // pulled back, the line shortens with it.
            canvas.drawLine(left, centerY, Math.min(reachedEnd, textStart - offset), centerY, reachedPaint);
        }
        // Subtracting half of descent plus ascent from centreY centres the text vertically on the
        // line.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        // The unreached line begins 3dp after the text and is skipped once the text reaches the
        // right edge.
        float unreachedStart = textStart + textWidth + offset;
        if (unreachedStart < right) {
            canvas.drawLine(unreachedStart, centerY, right, centerY, unreachedPaint);
        }
    }
}
