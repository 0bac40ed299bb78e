/*
 * Adds a scale effect to the color-changing tab title: a title grows to full size as it enters and
 * shrinks as it leaves, both linear between minScale and 1.0.
 */
package com.solvilix.ui.cview.tab.navigator.indicators;

import android.content.Context;

import com.solvilix.ui.cview.tab.navigator.titles.ColorTransitionPagerTitleView;

/**
 * 带缩放效果的颜色过渡标题
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 进入
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows from minScale at enterPercent 0 to 1.0 at 1; with 0.75 and 0.5 the scale is 0.875.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 离开
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirrors onEnter by going from 1.0 toward minScale, so leavePercent 0.5 also gives 0.875.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

}
