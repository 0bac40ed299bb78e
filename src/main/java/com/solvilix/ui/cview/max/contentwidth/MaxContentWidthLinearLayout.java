package com.solvilix.ui.cview.max.contentwidth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that adds equal left and right padding so that its content is no wider than a
 * maximum width. A maximum of 0 or less disables the limit.
 */
public class MaxContentWidthLinearLayout extends LinearLayout {

    private float maxContentWidth;

    private int basePaddingLeft;
    private int basePaddingRight;
    private int appliedPaddingLeft = Integer.MIN_VALUE;
    private int appliedPaddingRight = Integer.MIN_VALUE;

    public MaxContentWidthLinearLayout(Context context) {
        super(context);
    }

    public MaxContentWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxContentWidthLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int sidePadding = 0;
        if (maxContentWidth > 0f && widthSize > maxContentWidth) {
            sidePadding = (int) ((widthSize - maxContentWidth) / 2.0f);
        }
        if (getPaddingLeft() != appliedPaddingLeft || getPaddingRight() != appliedPaddingRight) {
            basePaddingLeft = getPaddingLeft();
            basePaddingRight = getPaddingRight();
        }
        appliedPaddingLeft = basePaddingLeft + sidePadding;
        appliedPaddingRight = basePaddingRight + sidePadding;
        // Padding is set before measuring so the children are measured in the narrowed area.
        setPadding(appliedPaddingLeft, getPaddingTop(), appliedPaddingRight, getPaddingBottom());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * This only takes effect at the next measure pass.
     */
    public void setMaxContentWidth(float maxContentWidth) {
        this.maxContentWidth = maxContentWidth;
    }
}
