package com.solvilix.biz.common.cview;

import android.content.Context;
import android.util.AttributeSet;

import com.solvilix.biz.base.cview.ScrollableViewPager;

/**
 * The app's ViewPager; swiping can be switched off with setScrollable.
 */
public class SolvilixViewPager extends ScrollableViewPager {

    public SolvilixViewPager(Context context) {
        super(context);
    }

    public SolvilixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
