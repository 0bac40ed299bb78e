/*
 * Slides the attached view down out of sight when nested content scrolls forward, and back into
 * place when it scrolls backward, driven by CoordinatorLayout's nested-scroll callbacks.
 * onLayoutChild records the view's measured height, which hide uses as the downward translation.
 * The state field remembers the last requested direction, so each callback starts at most one
 * animation, and the animator field lets a new animation cancel one that is still running.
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

import org.jetbrains.annotations.NotNull;

/**
 * 控制底部 view 消失和显示的 bahavior
 * 使 Behavior 作用的 View，在垂直滚动的时候可以消失和显示该 View
 */
public class HideBottomViewOnScrollBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private ViewPropertyAnimator animator;
    /**
     * This value is refreshed on every layout pass; before the first layout it is 0, so a hide at
     * that point would not move the view.
     */
    private int viewHeight = 0;

    private static final int STATE_SCROLLED_DOWN = 1;
    private static final int STATE_SCROLLED_UP = 2;
    /**
     * The view starts as shown, and STATE_SCROLLED_UP means it is at its rest position.
     */
    private int state = STATE_SCROLLED_UP;

    public HideBottomViewOnScrollBehavior() {
        super();
    }

    /**
     * 实现一个带有 Context 和 AttributeSet 定义的构造方法，
     * 如果 view 创建时使用了 app:layout_behavior 指定 behavior 时，
     * 这个构造方法会被调用。
     */
    public HideBottomViewOnScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(@NotNull CoordinatorLayout parent, V child, int layoutDirection) {
        viewHeight = child.getMeasuredHeight();
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull V child,
                                       @NonNull View directTargetChild,
                                       @NonNull View target,
                                       int axes, int type) {
        // Only the vertical axis is accepted, so horizontal nested scrolls never reach
        // onNestedScroll.
        return axes == View.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                               @NonNull V child, @NonNull View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Consumed moves of 10 pixels or less in either direction are ignored, and the state check
        // stops repeated hide or show calls while the scroll keeps going one way.
        if (state != STATE_SCROLLED_DOWN && dyConsumed > 10) {
            hide(child);
        } else if (state != STATE_SCROLLED_UP && dyConsumed < -10) {
            show(child);
        }
    }

    public void show(V child) {
        // Cancelling first lets a reversal start from wherever the running animation stopped,
        // instead of two animations both driving translationY.
        if (this.animator != null) {
            this.animator.cancel();
            child.clearAnimation();
        }

        state = STATE_SCROLLED_UP;
        animateTranslation(child, 0, 225L, AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
    }

    public void hide(V child) {
        if (animator != null) {
            animator.cancel();
            child.clearAnimation();
        }

        state = STATE_SCROLLED_DOWN;
        // For a 56-pixel view, hide animates translationY from 0 to 56, pushing it below its
        // laid-out bottom edge; show returns it to 0.
        animateTranslation(child, viewHeight, 175L, AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR);
    }

    public boolean isShown() {
        return state == STATE_SCROLLED_UP;
    }

    private void animateTranslation(V view, int translation, long duration, TimeInterpolator interpolator) {
        animator = view.animate()
                .translationY(translation)
                .setInterpolator(interpolator)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing the field marks that no animation is running, so the next show
                        // or hide skips the cancel.
                        animator = null;
                    }
                });
    }
}
