/*
 * Lets any child of this FrameLayout be dragged around inside it. ViewDragHelper decides whether
 * to intercept touches and receives every touch event, while DragCallback captures whichever child
 * is touched and clamps its position. A touch down that captures no child is treated as a click on
 * the container itself.
 */
package com.solvilix.news.article;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

public class DragContainerLayout extends FrameLayout {

    private ViewDragHelper mDragHelper;

    public DragContainerLayout(@NonNull Context context) {
        this(context, null);
    }

    public DragContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    private void initDragHelper() {
        // 1.0f is the helper's default touch-slop sensitivity.
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    // keeps dragged children inside the container's bounds
    public class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child under any pointer may be dragged.
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // With width 1000, child width 200 and left padding 16, left stays within 16..800, so
            // a drag to 900 returns 800; right padding is not taken off.
            if (getPaddingLeft() > left) {
                return getPaddingLeft();
            }
            if (getWidth() - child.getWidth() < left) {
                return getWidth() - child.getWidth();
            }
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Same clamp on the vertical axis, using top padding and the container height.
            if (getPaddingTop() > top) {
                return getPaddingTop();
            }
            if (getHeight() - child.getHeight() < top) {
                return getHeight() - child.getHeight();
            }
            return top;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so that the rest of the gesture keeps arriving here.
        mDragHelper.processTouchEvent(event);
        View child = mDragHelper.getCapturedView();
        // A down on empty space still produces a click for accessibility and click listeners.
        if (event.getAction() == MotionEvent.ACTION_DOWN && null == child) {
            performClick();
        }
        return true;
    }
}
