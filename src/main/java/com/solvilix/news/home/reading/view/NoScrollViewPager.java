package com.solvilix.news.home.reading.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solvilix.biz.base.cview.ScrollableViewPager;

/**
 * The home reading pager: its pages change only through the tab indicator, never by a swipe.
 */
public class NoScrollViewPager extends ScrollableViewPager {

    public NoScrollViewPager(Context context) {
        this(context, null);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrollable(false);
    }
}
