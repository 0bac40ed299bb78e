/*
 * A RecyclerView that draws the picker chrome behind its rows: two divider lines around the middle
 * row and an optional centre indicator. Setting either drawable stores it and requests a layout.
 * onMeasure turns the visible line count into a row height and recomputes the three bounding
 * rectangles, and onDraw paints them before the default drawing. visibleLines, which is kept odd,
 * also decides how many padding lines the layout manager allows for above the first row and below
 * the last.
 */
package com.solvilix.biz.reading.cview.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerPickerView extends RecyclerView {

    private Drawable lineDrawable, centerIndicator;

    /**
     * Five rows show by default; setVisibleLines does not request a layout, so a new count only
     * applies at the next measure.
     */
    private int lineWidth, centerIndicatorOffset, visibleLines = 5;

    private final Rect lineTopBounds  = new Rect();
    private final Rect lineBottomBounds = new Rect();
    private final Rect centerBounds = new Rect();

    public RecyclerPickerView(Context context) {
        this(context, null);
    }

    public RecyclerPickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerPickerView(Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLineDrawable(@Nullable Drawable lineDrawable, int lineWidth) {
        this.lineDrawable = lineDrawable;
        this.lineWidth = lineWidth;
        requestLayout();
    }

    public void setCenterIndicator(@Nullable Drawable centerIndicator, int offset) {
        this.centerIndicator = centerIndicator;
        this.centerIndicatorOffset = offset;
        requestLayout();
    }

    /**
     * 根据可见行数获得上下padding需要占据多少行。
     */
    public int getPaddingLines() {
        // For odd counts this gives the rows on each side of the centre: 5 gives 2, 3 gives 1, and
        // 1 gives 0.
        return (int) (visibleLines / 2f - 0.5f);
    }

    public int getVisibleLines() {
        return visibleLines;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Everything is drawn in onDraw before super, so the rows, which the View draws after
        // onDraw, appear on top of the lines and the indicator.
        if (lineDrawable != null) {
            lineDrawable.setBounds(lineTopBounds);
            lineDrawable.draw(canvas);
            lineDrawable.setBounds(lineBottomBounds);
            lineDrawable.draw(canvas);
        }
        if (centerIndicator != null) {
            centerIndicator.setBounds(centerBounds);
            centerIndicator.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        // Unlike the layout manager, this row height leaves out the vertical padding; they agree
        // only when the top and bottom padding are zero.
        final int itemHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / visibleLines;
        final int width = getMeasuredWidth();
        final int availableWidth = width - getPaddingLeft() - getPaddingRight();
        int paddingLines = getPaddingLines();
        //calculate lineBounds
        if (lineDrawable != null) {
            int lineHeight = lineDrawable.getIntrinsicHeight();
            int drawableWidth = lineDrawable.getIntrinsicWidth();
            // A positive lineWidth overrides the drawable's own width; either way the line is
            // capped to the width inside the padding and centred on the full width.
            drawableWidth = lineWidth > 0 ? Math.min(availableWidth, lineWidth)
                    : Math.min(availableWidth, drawableWidth);
            int left = (int) ((width / 2f) - (drawableWidth / 2f));
            int right = (int) ((width / 2f) + (drawableWidth / 2f));
            lineTopBounds.left = left;
            lineTopBounds.right = right;
            // The top line is centred on the boundary above the middle row; with a 500 px height,
            // no padding and 5 lines, that is y = 200, and the bottom line is at 300.
            float topCenterY = getPaddingTop() + itemHeight * paddingLines;
            lineTopBounds.top = (int) (topCenterY - lineHeight / 2f);
            lineTopBounds.bottom = (int) (topCenterY + lineHeight / 2f);

            //the top of bottomLineBounds is top bound + item height
            lineBottomBounds.left = left;
            lineBottomBounds.right = right;
            float bottomCenterY = getPaddingTop() + itemHeight * (paddingLines + 1);
            lineBottomBounds.top = (int) (bottomCenterY - lineHeight / 2f);
            lineBottomBounds.bottom = (int) (bottomCenterY + lineHeight / 2f);
        }

        if (centerIndicator != null) {
            // The indicator starts centreIndicatorOffset px right of the horizontal centre and is
            // centred vertically on the full measured height, ignoring padding.
            centerBounds.left = (int) ((width / 2f) + centerIndicatorOffset);
            centerBounds.right = (int) ((width / 2f) + centerIndicatorOffset + centerIndicator.getIntrinsicWidth());
            centerBounds.top = (int) (getMeasuredHeight() / 2f - centerIndicator.getIntrinsicHeight() / 2f);
            centerBounds.bottom = (int) (getMeasuredHeight() / 2f + centerIndicator.getIntrinsicHeight() / 2f);
        }
    }

    public void setVisibleLines(int visibleLines) {
        // Even counts are rejected because the centre row needs the same number of padding lines
        // above and below it.
        if (visibleLines % 2 != 1) {
            throw new IllegalArgumentException(
                    "RecyclerPickerView exception . The visible lines just support odd number!");
        }
        this.visibleLines = visibleLines;
    }
}
