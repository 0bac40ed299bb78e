/*
 * A main-looper Handler runs scrollTask, which turns one page (wrapping to the first) and re-posts
 * itself after interval while autoScroll is set. startAutoScroll and stopAutoScroll set the flag
 * and add or remove the pending run; touch, attach and detach use the same handler calls. The
 * animation length comes from a scroller, swapped in by reflection, that scales each duration.
 */
package com.solvilix.ui.cview.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager that turns to the next page every interval ms while auto scroll is on, going back to
 * the first page after the last. A touch pauses the turning until the finger is lifted. The page
 * change animation lasts autoScrollDurationFactor times its normal length.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Quintic ease-out: shifting t to t-1 gives (t-1)^5+1, which is 0 at t=0 and 1 at t=1, moving
     * fast at first and slowly near the end.
     */
    private static final Interpolator SCROLL_INTERPOLATOR = t -> {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    };

    private long interval = 1500;
    private double autoScrollDurationFactor = 1.0;
    private boolean autoScroll;
    private boolean pausedByTouch;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // Re-posting only while the flag is set lets stopAutoScroll end the chain.
            if (autoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };
    private DurationScroller scroller;

    public AutoScrollViewPager(Context context) {
        super(context);
        initScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setAutoScrollDurationFactor(double factor) {
        this.autoScrollDurationFactor = factor;
        if (scroller != null) {
            scroller.factor = factor;
        }
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps a repeated start from queuing a second run, which would turn pages
        // twice as often.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With no adapter or a single page there is nothing to turn to, but the task still
        // re-posts while auto scroll is on.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // Past the last page it goes back to 0; with 4 pages, item 3 moves to item 0, animated.
        setCurrentItem(next >= count ? 0 : next, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // pausedByTouch is set only when a touch actually pauses a running scroll, so lifting the
        // finger restarts scrolling only if it was on before.
        if (action == MotionEvent.ACTION_DOWN && autoScroll) {
            pausedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
            pausedByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending run so the handler stops turning a detached pager.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, interval);
        }
    }

    /** Puts a scroller with the duration factor in place of the pager's own. */
    private void initScroller() {
        try {
            // Relies on ViewPager's private mScroller field. If reflection fails, scroller stays
            // null, pages turn at normal speed, and setAutoScrollDurationFactor only stores the
            // factor.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new DurationScroller(getContext());
            scroller.factor = autoScrollDurationFactor;
            field.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    private static class DurationScroller extends Scroller {
        double factor = 1.0;

        DurationScroller(Context context) {
            super(context, SCROLL_INTERPOLATOR);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Each requested duration is multiplied by factor and truncated to int; for example,
            // 2.0 turns a 600 ms scroll into 1200 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
