/*
 * Slides a floating view sideways to half-hide it and slides it back when nested vertical
 * scrolling moves content. The screen calls hide and show directly. The CoordinatorLayout calls
 * onStartNestedScroll first, and only when that returns true does it deliver onNestedScroll for
 * that scroll. There, a consumed vertical scroll brings back a child that is still shifted.
 */
package com.solvilix.news.misc.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Behavior of a floating button in a CoordinatorLayout: hide tucks it half out past the end
 * edge, and a vertical scroll of the list brings it back in.
 */
public class FloatingHideBehavior extends CoordinatorLayout.Behavior<View> {

    public FloatingHideBehavior() {
    }

    public FloatingHideBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide(View view) {
        int margin = 0;
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            margin = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin;
        }
        // Half the width plus the right margin: a 56px view with a 16px margin moves 44px right,
        // leaving half of it inside the edge. Without MarginLayoutParams the margin counts as 0.
        view.animate().translationX(view.getWidth() / 2f + margin).start();
    }

    public void show(View view) {
        view.animate().translationX(0f).start();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Only vertical scrolls are accepted, so horizontal scrolls never reach onNestedScroll.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type,
                               @NonNull int[] consumed) {
        // Only a scroll the target actually consumed counts, and a view already at translation 0
        // is not animated again.
        if (dyConsumed != 0 && child.getTranslationX() != 0f) {
            show(child);
        }
    }
}
