/*
 * Keeps one scale from 0 to 1 per dot in scales; onDraw turns each scale into a radius between the
 * min and max and a colour between normal and selected. onPageScrolled and onPageSelected rewrite
 * the scales and request a redraw. setCircleCount only stores the count. scales is resized by
 * notifyDataSetChanged, which attaching to a MagicIndicator also calls.
 */
package com.solvilix.ui.cview.tab.navigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.solvilix.ui.cview.tab.navigator.base.PagerNavigator;

/**
 * A row of dots, one per page: the selected dot is drawn at the max radius in the selected
 * colour, the others at the min radius in the normal colour; while the pager scrolls, the two
 * dots involved grow and shrink with the offset.
 */
public class ScaleCircleNavigator extends View implements PagerNavigator {

    private int minRadius;
    private int maxRadius;
    private int normalCircleColor = 0xFF999999;
    private int selectedCircleColor = 0xFF666666;
    private int circleSpacing;
    private int circleCount;
    private int currentIndex;
    private float[] scales = new float[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        minRadius = (int) (3 * density);
        maxRadius = (int) (4 * density);
        circleSpacing = (int) (8 * density);
    }

    public void setMinRadius(int minRadius) {
        this.minRadius = minRadius;
        invalidate();
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
        invalidate();
    }

    public void setNormalCircleColor(int color) {
        this.normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        this.selectedCircleColor = color;
        invalidate();
    }

    public void setCircleCount(int count) {
        this.circleCount = count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Leaves room for every dot at the max radius plus the gaps: 3 dots, max radius 8 and
        // spacing 16 need 3*16 + 2*16 = 80 px before padding.
        int width = circleCount <= 0 ? 0
                : circleCount * maxRadius * 2 + (circleCount - 1) * circleSpacing + getPaddingLeft() + getPaddingRight();
        int height = maxRadius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        // Dot centres sit maxRadius in from the padding and 2*maxRadius + spacing apart, so a
        // growing dot does not shift the others.
        float x = getPaddingLeft() + maxRadius;
        for (int i = 0; i < circleCount && i < scales.length; i++) {
            float scale = scales[i];
            paint.setColor((Integer) argbEvaluator.evaluate(scale, normalCircleColor, selectedCircleColor));
            // Scale 0.5 with radii 6 and 8 draws radius 7, in a colour halfway between the two.
            canvas.drawCircle(x, cy, minRadius + (maxRadius - minRadius) * scale, paint);
            x += maxRadius * 2 + circleSpacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (circleCount <= 0 || position < 0 || position >= circleCount) {
            return;
        }
        // After the last dot, the next one wraps to dot 0.
        int next = (position + 1) % circleCount;
        for (int i = 0; i < scales.length; i++) {
            scales[i] = 0f;
        }
        // All dots are reset first. The dot being left then shrinks as the offset rises while the
        // next one grows. The max keeps the larger scale when both are the same dot, as happens
        // with a single dot.
        scales[position] = 1f - positionOffset;
        scales[next] = Math.max(scales[next], positionOffset);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Remembered so that notifyDataSetChanged can restore the selected dot.
        currentIndex = position;
        for (int i = 0; i < scales.length; i++) {
            scales[i] = i == position ? 1f : 0f;
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        notifyDataSetChanged();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    /** Rebuilds the dots for the current count; the selected dot is kept when it still exists. */
    @Override
    public void notifyDataSetChanged() {
        // A new array zeroes every scale, and a selection past the new count falls back to dot 0.
        scales = new float[Math.max(circleCount, 0)];
        if (currentIndex >= circleCount) {
            currentIndex = 0;
        }
        if (circleCount > 0) {
            scales[currentIndex] = 1f;
        }
        // requestLayout is needed because the measured width depends on the count.
        requestLayout();
        invalidate();
    }
}
