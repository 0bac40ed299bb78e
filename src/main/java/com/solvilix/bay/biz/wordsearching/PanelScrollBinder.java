/*
 * Puts a touch listener on the content view that remembers the last raw Y. Each move becomes a
 * step dy = lastY - currentY, passed on when it is not zero, and lifting or cancelling ends the
 * drag.
 */
package com.solvilix.bay.biz.wordsearching;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports vertical drags over the panel's content view as scroll steps (positive when the finger
 * moves up), and the end of each drag.
 */
public class PanelScrollBinder {

    private ScrollListener scrollListener;
    /**
     * Raw screen Y, so steps stay right even while the view itself is translated.
     */
    private float lastY;

    public PanelScrollBinder(Activity activity, View contentView) {
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: lastY 500 and a new raw Y of 470 give dy 30, a 30 px step up;
                        // the cast drops fractions, so a sub-pixel move gives 0 and is skipped.
                        int dy = (int) (lastY - event.getRawY());
                        lastY = event.getRawY();
                        // The listener may be set late or never; steps before then are dropped.
                        if (dy != 0 && scrollListener != null) {
                            scrollListener.onScroll(dy);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (scrollListener != null) {
                            scrollListener.onScrollEnd();
                        }
                        break;
                }
                // Returning false leaves the event to the view's own touch handling, so later MOVE
                // events arrive only if that handling takes the DOWN.
                return false;
            }
        });
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        void onScroll(int dy);

        void onScrollEnd();
    }
}
