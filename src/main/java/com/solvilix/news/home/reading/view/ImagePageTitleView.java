/*
 * Image tab title: an image view that keeps its drawable centred, shrinking it only when it does
 * not fit, inside horizontal padding. It ignores the pager's selection and scroll callbacks. The
 * four content getters report the drawable's bounds rather than the view's own. Each getter
 * centres the drawable's intrinsic size on the view's midpoint, and returns the view's own edge
 * when no drawable is set.
 */
package com.solvilix.news.home.reading.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import navigation.MeasurablePagerTitleView;

public class ImagePageTitleView extends AppCompatImageView implements MeasurablePagerTitleView {

    public ImagePageTitleView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // 10dp converted to pixels pads the left and right sides only; a caller's later setPadding
        // replaces it.
        int padding = tabunit.DensityUtils.dip2px(context, 10.0);
        setPadding(padding, 0, padding, 0);
    }

    /**
     * Image tabs look the same whether selected or not, so the selection and scroll callbacks do
     * nothing.
     */
    @Override
    public void onDeselected(int index, int totalCount) {

    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public int getContentLeft() {
        Drawable d = getDrawable();
        if (d != null) {
            final int width = d.getIntrinsicWidth();
            // Example: left 100, width 80 and a drawable 40 wide give 100 + 40 - 20 = 120.
            final int contentWidth = getWidth() / 2;
            return getLeft() + contentWidth - width / 2;
        }
        return getLeft();
    }

    @Override
    public int getContentTop() {
        Drawable d = getDrawable();
        if (d != null) {
            final int height = d.getIntrinsicHeight();
            // Same centring on the vertical axis: top 0, height 48 and a drawable 24 high give 0 +
            // 24 - 12 = 12.
            return getTop() + getHeight() / 2 - height / 2;
        }
        return getTop();
    }

    @Override
    public int getContentRight() {
        Drawable d = getDrawable();
        if (d != null) {
            final int width = d.getIntrinsicWidth();
            return getRight() - getWidth() / 2 + width / 2;
        }
        return getRight();
    }

    @Override
    public int getContentBottom() {
        Drawable d = getDrawable();
        if (d != null) {
            final int height = d.getIntrinsicHeight();
            final int contentHeight = getHeight();
            return getBottom() - contentHeight / 2 + height / 2;
        }
        return getBottom();
    }
}
