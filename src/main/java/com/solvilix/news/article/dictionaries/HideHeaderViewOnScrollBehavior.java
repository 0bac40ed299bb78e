/*
 * Slides the attached header view up out of sight when nested content scrolls forward, and back
 * down when it scrolls backward, using a negative translation. onLayoutChild records the measured
 * height that serves as the upward offset. The state field, shared by the scroll callback and by
 * hide and show, keeps a direction from restarting its animation on every event. The animator
 * field lets a reversal cancel an animation still in progress.
 */
package com.solvilix.news.article.dictionaries;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.animation.AnimationUtils;

public class HideHeaderViewOnScrollBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private ViewPropertyAnimator animator;
    /**
     * This value is refreshed on each layout pass and is 0 until the first one, so an early hide
     * leaves the header in place.
     */
    private int viewHeight = 0;

    private static final int STATE_SCROLLED_DOWN = 1;
    private static final int STATE_SCROLLED_UP = 2;
    /**
     * Here STATE_SCROLLED_DOWN marks the shown position and is the initial state, while
     * STATE_SCROLLED_UP marks hidden, the opposite pairing from the bottom-view behavior.
     */
    private int state = STATE_SCROLLED_DOWN;

    public HideHeaderViewOnScrollBehavior() {
        super();
    }

    /**
     * 实现一个带有 Context 和 AttributeSet 定义的构造方法，
     * 如果 view 创建时使用了 app:layout_behavior 指定 behavior 时，
     * 这个构造方法会被调用。
     */
    public HideHeaderViewOnScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        viewHeight = child.getMeasuredHeight();
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull V child,
                                       @NonNull View directTargetChild,
                                       @NonNull View target,
                                       int axes, int type) {
        // Only vertical nested scrolls are accepted, so horizontal ones never reach
        // onNestedScroll.
        return axes == View.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                               @NonNull V child, @NonNull View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                               int type) {
        // More than 10 pixels consumed forward hides the header and more than 10 backward shows
        // it; the state checks make each fire once per change of direction.
        if (state != STATE_SCROLLED_UP && dyConsumed > 10) {
            hide(child);
        } else if (state != STATE_SCROLLED_DOWN && dyConsumed < -10) {
            show(child);
        }
    }

    public void hide(V child) {
        if (animator != null) {
            animator.cancel();
            child.clearAnimation();
        }

        state = STATE_SCROLLED_UP;
        // Negating the height moves the view upward by its full height, so a 48-pixel header ends
        // at translationY -48, above its top edge.
        animateTranslation(child, viewHeight*-1, 175L, AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR);
    }

    public void show(V child) {
        // Cancelling the running animation first means show starts from the header's current
        // offset rather than competing with a hide.
        if (this.animator != null) {
            this.animator.cancel();
            child.clearAnimation();
        }

        state = STATE_SCROLLED_DOWN;
        animateTranslation(child, 0, 225L, AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
    }

    public boolean isShown() {
        return state == STATE_SCROLLED_DOWN;
    }

    private void animateTranslation(V view, int translation, long duration, TimeInterpolator interpolator) {
        animator = view.animate()
                .translationY(translation)
                .setInterpolator(interpolator)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing the field on end lets the next hide or show skip the cancel
                        // step.
                        animator = null;
                    }
                });
    }

}
