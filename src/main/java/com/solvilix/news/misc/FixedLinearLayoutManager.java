/*
 * Vertical LinearLayoutManager that applies one configurable pixel offset to both instant and
 * animated scrolls to a position. Both kinds of scroll leave the target item that many pixels
 * below the list start.
 */
package com.solvilix.news.misc;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class FixedLinearLayoutManager extends LinearLayoutManager {

    private int scrollOffset;


    public FixedLinearLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    /**
     * Read on each later scroll call. A smooth scroll already running keeps the value it captured.
     */
    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    @Override
    public void scrollToPosition(int position) {
        // Instead of the default minimal scroll, this puts the item's start scrollOffset pixels
        // from the top.
        scrollToPositionWithOffset(position, scrollOffset);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new FixedSmoothScroller(recyclerView.getContext(), scrollOffset);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class FixedSmoothScroller extends LinearSmoothScroller {
        private int extraOffset;

        FixedSmoothScroller(Context context, int extraOffset) {
            super(context);
            this.extraOffset = extraOffset;
        }

        /**
         * Adds the offset to the snap-to-start distance. For example, a view at 400 with the box
         * starting at 0 gives -400, and adding 50 gives -350, so the item stops at 50.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) + extraOffset;
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            // Caps every animated scroll at 300 ms, so long jumps finish quickly.
            return Math.min(super.calculateTimeForScrolling(dx), 300);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Snapping to the start keeps extraOffset measured from the top, which matches
            // scrollToPosition.
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }
}
