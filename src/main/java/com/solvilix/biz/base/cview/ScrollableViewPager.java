/*
 * A ViewPager whose page swiping can be switched off at run time. When scrollable is false,
 * onInterceptTouchEvent and onTouchEvent both return false without calling ViewPager. The pager
 * then neither takes gestures from its children nor handles touches itself. Otherwise both methods
 * defer to ViewPager unchanged.
 */
package com.solvilix.biz.base.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.solvilix.lib.anr.mt.MethodTrace;

public class ScrollableViewPager extends ViewPager {

    /**
     * Defaults to true, so a new pager acts as a plain ViewPager until setScrollable(false) is
     * called.
     */
    private boolean scrollable = true;

    public ScrollableViewPager(Context context) {
        // Delegates with null attributes, so the two-argument constructor's trace pair runs before
        // this one's.
        this(context, null);
        MethodTrace.enter(29167);
        MethodTrace.exit(29167);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodTrace.enter(29168);
        MethodTrace.exit(29168);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        MethodTrace.enter(29170);
        if (!scrollable){
            MethodTrace.exit(29170);
            return false;
        }
        boolean onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        MethodTrace.exit(29170);
        return onInterceptTouchEvent;
    }

    /**
     * 是否禁止左右滑动
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        MethodTrace.enter(29171);
        if (!scrollable){
            MethodTrace.exit(29171);
            return false;
        }
        boolean onTouchEvent = super.onTouchEvent(ev);
        MethodTrace.exit(29171);
        return onTouchEvent;
    }

    /**
     * Only sets the flag, which is read on the next touch event; the current page is left as it
     * is.
     */
    public void setScrollable(boolean scrollable){
        MethodTrace.enter(29169);
        this.scrollable = scrollable;
        MethodTrace.exit(29169);
    }
}
