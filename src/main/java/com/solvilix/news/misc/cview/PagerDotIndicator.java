/*
 * A view that draws a row of pager dots, with the current position drawn as a wider rounded bar or
 * as a supplied drawable. Setters only store the value and mark a dirty bit. Nothing is redrawn
 * until updateIfNeeded runs, which requests layout for size changes and invalidates for color and
 * index changes. onMeasure sizes the row from the dot count, radius, gap and bar width. onDraw
 * places the dots from left to right, starting at the start padding.
 */
package com.solvilix.news.misc.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class PagerDotIndicator extends View {

    /**
     * Bit 0x1 means a redraw is needed; bit 0x2 means a size changed and layout is needed.
     */
    private int dirtyFlags = 0;

    private int dotCount = 0;
    /**
     * -1 means no position is current, so every dot is drawn as a plain circle.
     */
    private int currentIndex = -1;
    /**
     * Default sizes are converted from dp: the current bar is 10dp wide, dots have a 2.5dp radius
     * and sit 5dp apart.
     */
    private int currentDotWidth = dpToPx(10);
    private int dotRadius = dpToPx(2.5f);
    private int dotGap = dpToPx(5);
    private int dotColor = Color.GRAY, currentDotColor = Color.GRAY;
    private Paint paint;

    private Drawable currentDotDrawable = null;

    private RectF currentDotRect = new RectF();

    public PagerDotIndicator(Context context) {
        this(context, null);
    }

    public PagerDotIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerDotIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private int dpToPx(float dp) {
        final DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Rounds to the nearest pixel: 2.5dp at density 3 gives 7.5 + 0.5, which truncates to 8
        // px.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dotColor);
        paint.setStyle(Paint.Style.FILL);
    }

    public void updateIfNeeded() {
        // Layout takes precedence: when both bits are set, this call only requests layout and
        // clears 0x2, and 0x1 stays set until a later call.
        if ((dirtyFlags & 0x2) == 0x2) {
            requestLayout();
            dirtyFlags &= ~0x2;
        } else if ((dirtyFlags & 0x1) == 0x1) {
            invalidate();
            dirtyFlags &= ~0x1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int startX = getPaddingStart();
        int startY = getPaddingTop();
        for (int i = 0; i < dotCount; ++i) {
            int offset;
            if (currentIndex == i) {
                // The current position takes currentDotWidth horizontally and twice the radius
                // vertically, so its height matches the dots.
                currentDotRect.top = startY;
                currentDotRect.left = startX;
                currentDotRect.right = startX + currentDotWidth;
                currentDotRect.bottom = startY + dotRadius + dotRadius;
                // When a drawable is set, it replaces the colored bar and gets the same bounds.
                if (currentDotDrawable != null) {
                    currentDotDrawable.setBounds(startX, startY, startX + currentDotWidth, startY + dotRadius + dotRadius);
                    currentDotDrawable.draw(canvas);

                } else {
                    paint.setColor(currentDotColor);
                    canvas.drawRoundRect(currentDotRect, dotRadius, dotRadius, paint);
                }
                // Advances past the bar plus one gap, so the next dot starts after the wider
                // current item.
                offset = currentDotWidth + dotGap;
            } else {
                paint.setColor(dotColor);
                // Other dots are circles centered one radius in from the current x and the top
                // padding.
                canvas.drawCircle(startX + dotRadius, startY + dotRadius, dotRadius, paint);
                offset = dotRadius + dotRadius + dotGap;
            }
            startX += offset;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int mode_w = MeasureSpec.getMode(widthMeasureSpec);
        final int mode_h = MeasureSpec.getMode(heightMeasureSpec);

        final int size_w = MeasureSpec.getSize(widthMeasureSpec);
        final int size_h = MeasureSpec.getSize(heightMeasureSpec);

        int w, h;

        if (mode_w == MeasureSpec.EXACTLY) {
            w = size_w;
        } else {
            // The wrap width counts one bar plus dotCount - 1 circles, each followed by a gap. For
            // 5 dots with radius 8, gap 15 and bar 30: (15 + 16) * 4 + 30 = 154 plus padding. With
            // zero dots, the negative factor subtracts one gap and one diameter.
            w = getPaddingStart() + getPaddingRight() + (dotGap + dotRadius * 2) * (dotCount - 1) + currentDotWidth;
        }

        if (mode_h == MeasureSpec.EXACTLY) {
            h = size_h;
        } else {
            // The height is the dot diameter plus vertical padding; the bar shares that height.
            h = getPaddingTop() + getPaddingBottom() + dotRadius * 2;
        }

        setMeasuredDimension(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    public void setCurrentDotColor(int color) {
        dirtyFlags |= 0x1;
        this.currentDotColor = color;
    }

    public void setCurrentDotDrawable(Drawable currentDotDrawable) {
        dirtyFlags |= 0x1;
        this.currentDotDrawable = currentDotDrawable;
    }

    public void setCurrentDotWidth(int currentDotWidth) {
        dirtyFlags |= 0x2;
        this.currentDotWidth = currentDotWidth;
    }

    public void setCurrentIndex(int index) {
        // Setting the same index marks nothing dirty.
        if (currentIndex == index) {
            return;
        }
        dirtyFlags |= 0x1;
        this.currentIndex = index;
    }

    public void setDotColor(@ColorInt int dotColor) {
        dirtyFlags |= 0x1;
        this.dotColor = dotColor;
        // The paint is updated too, although onDraw sets the paint color again for each dot.
        paint.setColor(dotColor);
    }

    public void setDotGap(int dotGap) {
        dirtyFlags |= 0x2;
        this.dotGap = dotGap;
    }

    public void setDotRadius(int dotRadius) {
        dirtyFlags |= 0x2;
        this.dotRadius = dotRadius;
    }

    public void setDotSize(int dotSize) {
        dirtyFlags |= 0x2;
        // The argument is the number of dots, not their size; it changes the measured width, so
        // layout is flagged.
        this.dotCount = dotSize;
    }
}
