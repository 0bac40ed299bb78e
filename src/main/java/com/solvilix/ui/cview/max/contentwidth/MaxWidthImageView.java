/*
 * Widens an ImageView's left and right padding while it measures, so the space left for its
 * content is no wider than a limit read from a styleable dimension or set with setMaxWidth. Each
 * measure pass derives equal side padding from the offered width, adds it to the view's own
 * padding, records what it set, and then lets ImageView measure with that padding.
 */
package com.solvilix.ui.cview.max.contentwidth;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import res.CviewStyleables;

/**
 * An ImageView that adds equal left and right padding so that its content is no wider than a maximum width.
 */
public class MaxWidthImageView extends ImageView {

    private float maxContentWidth;
    // Negative when no side padding is applied.
    private float sidePadding = -1;
    private int basePaddingLeft;
    private int basePaddingRight;
    /**
     * Starts at a value real padding won't match, so the first measure pass takes the current
     * padding as the base.
     */
    private int appliedPaddingLeft = Integer.MIN_VALUE;
    private int appliedPaddingRight = Integer.MIN_VALUE;

    public MaxWidthImageView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public MaxWidthImageView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxWidthImageView(final Context context, AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public MaxWidthImageView(final Context context, AttributeSet attrs, final int defStyle,
            final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        readAttributes(context, attrs);
    }


    private void readAttributes(final Context context, final AttributeSet attrs) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                CviewStyleables.cview_MaxContentWidth, 0, 0);
        // Defaults to 0 when the attribute or attrs is absent, and 0 leaves the content width
        // unlimited because onMeasure needs a positive limit.
        maxContentWidth = styledAttributes.getDimension(
                CviewStyleables.cview_MaxContentWidth_cview_maxContentWidth, 0);
        styledAttributes.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // This is widget widthSpec.
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

        // For example, an offered width of 1000 with a limit of 600 gives 200 extra padding on
        // each side.
        if (maxContentWidth > 0f && widthSize > maxContentWidth) {
            sidePadding = (widthSize - maxContentWidth) / 2.0f;
        } else {
            sidePadding = -1;
        }

        // The side padding is added to the view's own left and right padding.
        if (getPaddingLeft() != appliedPaddingLeft || getPaddingRight() != appliedPaddingRight) {
            // Padding that differs from what this view last set came from elsewhere and becomes
            // the new base, while unchanged padding keeps the old base so side padding does not
            // pile up across passes.
            basePaddingLeft = getPaddingLeft();
            basePaddingRight = getPaddingRight();
        }
        // The cast drops any fraction, so 200.5 becomes 200.
        appliedPaddingLeft = basePaddingLeft + (sidePadding > 0 ? (int) sidePadding : 0);
        appliedPaddingRight = basePaddingRight + (sidePadding > 0 ? (int) sidePadding : 0);
        setPadding(appliedPaddingLeft, getPaddingTop(), appliedPaddingRight, getPaddingBottom());

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxWidth(final float maxContentWidth) {
        // The new limit is used from the next onMeasure call.
        this.maxContentWidth = maxContentWidth;
    }
}
