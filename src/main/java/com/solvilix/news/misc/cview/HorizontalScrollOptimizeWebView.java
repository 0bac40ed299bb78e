package com.solvilix.news.misc.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.webview.BayWebView;

/**
 * A web view for pages inside pagers and pull-to-refresh layouts: once a drag goes more sideways
 * than up or down, the parents stop taking the touch, so the page's own horizontal lists scroll.
 */
public class HorizontalScrollOptimizeWebView extends BayWebView {

    private float downX;
    private float downY;

    public HorizontalScrollOptimizeWebView(@NonNull Context context) {
        super(context);
    }

    public HorizontalScrollOptimizeWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
