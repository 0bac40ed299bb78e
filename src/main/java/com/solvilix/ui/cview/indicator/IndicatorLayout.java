package com.solvilix.ui.cview.indicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A layout frame that shows progress or a failure message over its content.
 */
public class IndicatorLayout extends com.solvilix.biz.common.cview.IndicatorWrapper {

    public IndicatorLayout(Context context) {
        super(context);
    }

    public IndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showProgress() {
        showIndicator();
    }

    /** Back to the content, with no progress or failure over it. */
    public void reset() {
        hideIndicator();
    }
}
