/*
 * A CoordinatorLayout that also acts as a nested-scrolling child, so scrolls from its descendants
 * can be passed on to an outer nested-scrolling parent through NestedScrollingChildHelper. For
 * positive dy, the outer parent is offered the pre-scroll first and this layout's behaviors get
 * the rest. For negative dy, the inner target and this layout's behaviors come first, and only the
 * remainder is sent outward. onStartNestedScroll and onStopNestedScroll start and stop the outer
 * chain together with the inner one.
 */
package com.solvilix.news.misc.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class ParentFirstCoordinatorLayout extends CoordinatorLayout implements NestedScrollingChild2 {

    /**
     * Tracks the outer parent and the enabled flag; every child-side nested scrolling method
     * delegates to it.
     */
    private final NestedScrollingChildHelper nestedScrollHelper = new NestedScrollingChildHelper(this);

    public ParentFirstCoordinatorLayout(@NonNull Context context) {
        super(context);
        enableNestedScrolling();
    }

    public ParentFirstCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        enableNestedScrolling();
    }

    public ParentFirstCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enableNestedScrolling();
    }

    /**
     * True if the target can scroll vertically in the direction, or any descendant can, searched depth first.
     */
    private boolean canChildScroll(@NonNull View target, int direction) {
        // Checks the view itself first, then recurses into each child of a group, stopping at the
        // first one that can scroll.
        if (target.canScrollVertically(direction)) {
            return true;
        } else if (target instanceof ViewGroup) {
            final ViewGroup vg = (ViewGroup) target;
            for (int i = 0; i < vg.getChildCount(); ++i) {
                if (canChildScroll(vg.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    private void enableNestedScrolling() {
        // Called from every constructor; the helper's startNestedScroll finds no parent while
        // nested scrolling is disabled.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return nestedScrollHelper.startNestedScroll(axes, type);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return nestedScrollHelper.hasNestedScrollingParent(type);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // When dy is 0, neither branch runs and nothing is consumed, even if dx is nonzero.
        if (dy > 0) {
            // scrolling up: the outer parent consumes first
            final int[] inputConsumed = new int[2];
            // The outer parent writes into a fresh array, so its share can be subtracted before
            // the behaviors see the rest. For example, with dy 50 and 30 taken outside, the
            // behaviors are offered 20.
            dispatchNestedPreScroll(dx, dy, inputConsumed, null, type);

            dx -= inputConsumed[0];
            dy -= inputConsumed[1];
            if (dx != 0 || dy != 0) {
                // Behaviors are skipped when the outer parent already took the whole scroll.
                super.onNestedPreScroll(target, dx, dy, consumed, type);
            }
            // Adds the outer share on top of what the behaviors wrote, so the target sees the
            // total consumed.
            consumed[0] += inputConsumed[0];
            consumed[1] += inputConsumed[1];
        } else if (dy < 0) {
            // the target can still scroll up by itself,
            // so nothing is passed on to the outer parent
            if (canChildScroll(target, -1)) {
                super.onNestedPreScroll(target, dx, dy, consumed, type);
                return;
            }

            final int[] outputConsumed = new int[2];
            // Behaviors consume first, into a separate array, so the leftover can be computed.
            super.onNestedPreScroll(target, dx, dy, outputConsumed, type);

            consumed[0] += outputConsumed[0];
            consumed[1] += outputConsumed[1];

            dx -= outputConsumed[0];
            dy -= outputConsumed[1];

            if (dx != 0 || dy != 0) {
                // The leftover is reported to the outer parent as unconsumed scroll. For example,
                // dy -40 with -10 taken by behaviors passes -30 outward.
                dispatchNestedScroll(0, 0, dx, dy, null, type);
            }
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        boolean result = super.onStartNestedScroll(child, target, axes, type);
        // The outer chain is started with the same axes whether or not any behavior accepted; the
        // returned result reflects the behaviors alone.
        startNestedScroll(axes, type);
        return result;
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        super.onStopNestedScroll(target, type);
        // The outer chain stops right after the inner one, matching the start in
        // onStartNestedScroll.
        stopNestedScroll(type);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public void stopNestedScroll(int type) {
        nestedScrollHelper.stopNestedScroll(type);
    }
}
