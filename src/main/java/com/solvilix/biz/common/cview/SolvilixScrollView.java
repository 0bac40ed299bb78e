/*
 * Adds a listener to ScrollView that hears every scroll change with both the new and the old
 * offsets. onScrollChanged passes them on after the platform's own handling.
 */
package com.solvilix.biz.common.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener each scroll change, with the new and old positions.
 */
public class SolvilixScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        /**
         * The view is this scroll view, so one listener can serve several of them.
         */
        void onScrollChanged(View view, int x, int y, int oldX, int oldY);
    }

    private OnScrollChangedListener listener;

    public SolvilixScrollView(Context context) {
        super(context);
    }

    public SolvilixScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The platform handling runs first, so the listener sees the view already at its new
        // offset.
        super.onScrollChanged(x, y, oldX, oldY);
        // With no listener set, scrolling works as in a plain ScrollView.
        if (listener != null) {
            listener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
