/*
 * Hosts a vertically draggable note panel (noteView) and moves it with a ViewDragHelper. A drag
 * can start only when the touch lands on the drag handle, and the panel can also be slid by
 * expandHalf, expandBy, restoreExpanded and collapse. While the user drags, or while a fast upward
 * fling settles, adjustPanelHeight resizes the inner list to fill the space below the panel's top.
 * When the helper goes idle, the layout hides the panel if it was collapsed and reports opened or
 * closed, then settled, to the listener. onFinishInflate must have found the child views before
 * any touch or slide.
 */
package com.solvilix.biz.reading.note;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import logging.Logger;

import tinting.DensityUtil;

import app.reading.res.ViewIds;


public class DragPanelLayout extends RelativeLayout {

    private ViewDragHelper dragHelper;
    private DragStateListener dragChangeListener;
    /**
     * Set true by every programmatic expand and false only by collapse; a user drag never changes
     * it. It is read when the helper goes idle or starts settling.
     */
    private boolean expanded = false;
    private View noteView;
    private View itemDragView;
    private View dragPanelList;
    private View closeView;
    private View editButton;
    /**
     * Added to the collapse target, so a collapsed panel slides past the bottom edge.
     */
    private int statusBarHeight;
    /**
     * Recorded by collapse from the panel's height at that moment and used by restoreExpanded as
     * its target. It stays 0 until collapse has run once.
     */
    private int hiddenTop;
    /**
     * Set by onInterceptTouchEvent; onTouchEvent feeds the drag helper only while this is true.
     */
    private boolean isDragging;

    public interface DragStateListener {
        void onPanelOpened();

        void onPanelClosed();

        void onDragSettled();
    }

    public DragPanelLayout(Context context) {
        super(context);
        initDragHelper();
    }

    public DragPanelLayout(Context context, final AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public DragPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDragHelper();
    }

    private void initDragHelper() {
        statusBarHeight = DensityUtil.getStatusBarHeight(getContext());
        // ViewDragHelper divides its touch slop by the sensitivity, so 50 lets a drag start after
        // very little movement.
        dragHelper = ViewDragHelper.create(this, 50, new ViewDragHelper.Callback() {

            // Marks a fling-driven settle so onViewPositionChanged keeps resizing the list as the
            // panel moves. Programmatic slides never set it; for them the list is sized once, up
            // front.
            boolean settling = false;

            @Override
            public int clampViewPositionVertical(final View child, final int top, final int dy) {
                // Keeps the panel from being dragged above the layout's top. There is no lower
                // bound.
                return top < 0 ? 0 : top;
            }

            @Override
            public int clampViewPositionHorizontal(final View child, final int left, final int dx) {
                return 0;
            }

            @Override
            public boolean tryCaptureView(final View child, final int pointerId) {
                return child == noteView;
            }

            @Override
            public void onViewReleased(final View releasedChild, final float xVel, final float yVel) {
                // A downward fling faster than 1000 px/s collapses the panel, and an upward one
                // settles it at top 0. Slower releases start no settle, so the panel stays where
                // it was dropped.
                if (yVel > 1000) {
                    collapse();
                }
                if (yVel < -1000) {
                    settling = true;
                    dragHelper.settleCapturedViewAt(0, 0);
                    invalidate();
                }
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return 0;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // A non-zero vertical range lets the helper accept vertical drags for capture.
                return getHeight();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // The list is resized only during a finger drag or a fling settle, and positions
                // above the layout's top are skipped.
                if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING || settling) {
                    if (top < 0) {
                        return;
                    }

                    adjustPanelHeight(top);
                    // ViewDragHelper moves top and bottom together, so the bottom is pinned back
                    // to the layout's bottom and the panel stretches instead of sliding away.
                    noteView.setBottom(getHeight());
                }
            }

            @Override
            public void onViewDragStateChanged(int state) {
                switch (state) {
                    case ViewDragHelper.STATE_IDLE:
                        // After a collapse, the panel is hidden and parked at the bottom edge.
                        // Example: with the top at getHeight() the check below fails, so
                        // onPanelClosed is reported.
                        if (!expanded) {
                            noteView.setVisibility(GONE);
                            noteView.setTop(getHeight());
                        }
                        if (dragChangeListener != null) {
                            if (noteView.getTop() < getHeight()) {
                                dragChangeListener.onPanelOpened();
                            } else {
                                dragChangeListener.onPanelClosed();
                            }
                            dragChangeListener.onDragSettled();
                        }
                        settling = false;
                        break;
                    case ViewDragHelper.STATE_SETTLING:
                        // When a slide starts while expanded, the panel is made visible with its
                        // top at the layout's bottom edge.
                        if (expanded) {
                            noteView.setVisibility(VISIBLE);
                            noteView.setTop(getHeight());
                        }
                }
            }
        });
    }

    /**
     * Sets the list height to layout height, minus panel top, minus the list's Y within its
     * parent, minus the edit button's height when that button is visible. Example: 1600 − 800 −
     * 120 − 100 = 580. A negative result leaves the height unchanged.
     */
    private void adjustPanelHeight(int top) {
        logMessage("reset top : " + top + "  \theight:" + getHeight() + "\tgetY:" + dragPanelList.getY() + "\tdragView height:" + itemDragView.getHeight());
        int editButtonHeight = editButton.getVisibility() == VISIBLE ? editButton.getHeight() : 0;
        float rvHeight = getHeight() - top - dragPanelList.getY() - editButtonHeight;
        logMessage("reset rv height :" + rvHeight);
        if (rvHeight < 0) {
            return;
        }
        ViewGroup.LayoutParams params = dragPanelList.getLayoutParams();
        params.height = (int) rvHeight;
        dragPanelList.setLayoutParams(params);
    }

    /**
     * expanded is set before the slide so the STATE_SETTLING callback shows the panel, and the
     * list is sized for the final top before the motion starts.
     */
    private void animateTo(final int targetEnd) {
        expanded = true;
        adjustPanelHeight(targetEnd);
        dragHelper.smoothSlideViewTo(noteView, 0, targetEnd);
        ViewCompat.postInvalidateOnAnimation(DragPanelLayout.this);

    }

    // Converts the touch point to window coordinates and tests it against the view's bounds
    private boolean isPointInView(float x, float y, View view) {
        int location[] = new int[2];
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        int location1[] = new int[2];
        getLocationInWindow(location1);
        int touchX = (int) (x + location1[0]);
        int touchY = (int) (y + location1[1]);
        // The bounds test is inclusive on every edge, and x and y are taken relative to this
        // layout.
        return touchX >= left && touchX <= right && touchY >= top && touchY <= bottom;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Passing true defers the switch to idle, and its callbacks, to a posted runnable instead
        // of running them inside computeScroll.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(DragPanelLayout.this);
        }
    }

    void logMessage(String mag) {
        Logger.d("DragPanelLayout", mag);
    }

    public void collapse() {
        expanded = false;
        // Example: height 1600, status bar 60 and panel height 900 give hiddenTop 760.
        hiddenTop = getHeight() + statusBarHeight - noteView.getHeight();
        dragHelper.smoothSlideViewTo(noteView, 0, getHeight() + statusBarHeight);
        ViewCompat.postInvalidateOnAnimation(DragPanelLayout.this);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expandHalf() {
        // Example: a 1600 px layout slides the panel's top to 800.
        animateTo(getHeight() / 2);
    }

    public void restoreExpanded() {
        animateTo(hiddenTop);
    }


    public void expandBy(int offset, int height) {
        expanded = true;
        // Example: height 1500 sets the limit at 1000, so offset 700 plus height 400 (1100) falls
        // back to a top of 750.
        int top = offset + height;
        // Too low a target falls back to half of the layout's height
        if (top > getHeight() * 2 / 3) {
            top = getHeight() / 2;
        }
        adjustPanelHeight(top);
        dragHelper.smoothSlideViewTo(noteView, 0, top);
        ViewCompat.postInvalidateOnAnimation(DragPanelLayout.this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every view found here is dereferenced later without a null check, so the inflated layout
        // must contain all five ids.
        noteView = findViewById(ViewIds.article_note_fragment);
        itemDragView = findViewById(ViewIds.item_drag);
        dragPanelList = findViewById(ViewIds.drag_panel_list);
        closeView = findViewById(ViewIds.iv_drag_close);
        editButton = findViewById(ViewIds.drag_edit_btn);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (null == dragHelper) {
            isDragging = false;
            return false;
        }
        final int action = ev.getAction();
        // Up and cancel end the gesture and reset the drag state.
        if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP)) {
            dragHelper.cancel();
            isDragging = false;
            return false;
        }
        final float x = ev.getX();
        final float y = ev.getY();
        boolean interceptTap = false;
        // Touches on the close or edit buttons are never intercepted, so those children receive
        // their clicks.
        if (isPointInView(x, y, closeView)) {
            interceptTap = false;
            isDragging = interceptTap;
            dragHelper.cancel();
            return interceptTap;
        }
        if (isPointInView(x, y, editButton)) {
            interceptTap = false;
            isDragging = interceptTap;
            dragHelper.cancel();
            return interceptTap;
        }
        // A touch inside the drag handle makes the layout intercept the whole gesture from the
        // down event onward, whatever shouldInterceptTouchEvent returns. Touches anywhere else go
        // to the children.
        if (isPointInView(x, y, itemDragView)) {
            isDragging = true;
            try {
                dragHelper.shouldInterceptTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isDragging;
        } else {
            dragHelper.cancel();
            isDragging = false;
            return false;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true keeps the rest of the gesture coming to this view while a handle drag is
        // active.
        if (isDragging && null != dragHelper) {
            try {
                dragHelper.processTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    public void setOnDragChangeListener(DragStateListener dragChangeListener) {
        this.dragChangeListener = dragChangeListener;
    }

}
