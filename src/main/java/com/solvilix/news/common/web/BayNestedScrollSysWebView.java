/*
 * A system WebView that runs vertical dragging and flinging itself so it can take part in AndroidX
 * nested scrolling with a parent view. onInterceptTouchEvent and onTouchEvent track the active
 * pointer and its velocity. Each drag step is first offered to the nested parent, then applied
 * through overScrollByCompat, and whatever is left is sent back to the parent. On release a fling
 * starts in the OverScroller, and computeScroll replays it frame by frame in the same pre-scroll,
 * scroll, remainder order using the non-touch nested type. Fields such as lastMotionY,
 * nestedYOffset and isBeingDragged carry state between these calls within one gesture.
 */
package com.solvilix.news.common.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild3;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.solvilix.lib.webview.sys.BaySysWebView;

import logging.Logger;

/**
 * Implements NestedScrollingChild3; the nested calls here delegate to nestedScrollHelper, with
 * touch-type calls used for drags and non-touch calls used for flings.
 */
public class BayNestedScrollSysWebView extends BaySysWebView implements NestedScrollingChild3 {
    private NestedScrollingChildHelper nestedScrollHelper;
    private VelocityTracker velocityTracker;
    private OverScroller scroller;
    /**
     * Scroller Y seen on the last computeScroll frame; computeScroll works from the difference to
     * it, so updateScrollState resets it to the current scroll position before the first frame.
     */
    private int lastScrollY;
    /**
     * Reused out-parameter arrays for nested dispatch, where index 1 holds the Y value:
     * scrollOffset is how far the view moved in its window, and scrollConsumed is how much the
     * parent took.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    /**
     * True while this view owns the current vertical drag; it also makes overScrollBy ignore the
     * WebView's own scroll requests.
     */
    private boolean isBeingDragged = false;
    /**
     * Pointer whose Y drives the drag; it is INVALID_POINTER_ID between gestures.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    private int touchSlop;
    /**
     * Y of the active pointer at the last handled event, corrected for nested offsets; deltaY is
     * measured from it.
     */
    private int lastMotionY;
    /**
     * Sum of the window offsets caused by the nested parent during this gesture; it shifts the
     * copy fed to the velocity tracker and is reset on ACTION_DOWN.
     */
    private int nestedYOffset;
    /**
     * Thresholds from ViewConfiguration: a release at or below the minimum springs back instead of
     * flinging, and faster ones are capped at the maximum.
     */
    private int minimumFlingVelocity;
    private int maximumFlingVelocity;

    public BayNestedScrollSysWebView(@NonNull Context context) {
        super(context);
        // With OVER_SCROLL_NEVER, overScrollByCompat clamps with zero margin, so scrolling stops
        // exactly at the content edges.
        setOverScrollMode(OVER_SCROLL_NEVER);
        initView();
        // The helper must exist before setNestedScrollingEnabled is called, because that override
        // forwards to it.
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    /**
     * Reads the touch slop and fling velocity limits, already scaled for the display density.
     */
    private void initView() {
        this.scroller = new OverScroller(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        this.touchSlop = configuration.getScaledTouchSlop();
        this.minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Obtains a tracker only when none exists, so samples already collected are kept.
     */
    private void ensureVelocityTracker() {
        if (null == velocityTracker) {
            this.velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Like ensureVelocityTracker, but clears an existing tracker so a new gesture starts without
     * old samples.
     */
    private void initVelocityTracker() {
        if (null == velocityTracker) {
            this.velocityTracker = VelocityTracker.obtain();
        } else {
            this.velocityTracker.clear();
        }
    }

    /**
     * When the lifted pointer is the active one, the drag passes to another pointer: index 0
     * lifting picks index 1, and any other index picks 0. lastMotionY moves to the new finger and
     * the velocity samples are cleared, so the switch causes no scroll jump and no false fling.
     */
    private void onSecondaryPointerUp(MotionEvent e) {
        // Extracts the pointer index packed into the action bits.
        int pointerIndex = (e.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = e.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastMotionY = (int) e.getY(newPointerIndex);
            this.activePointerId = e.getPointerId(newPointerIndex);
            if (null != this.velocityTracker) {
                this.velocityTracker.clear();
            }
        }
    }

    /**
     * Ends a touch drag by clearing the flag, releasing the tracker and stopping the touch-type
     * nested scroll; a running fling keeps its own non-touch nested scroll.
     */
    private void endDrag() {
        this.isBeingDragged = false;
        recycleVelocityTracker();
        stopNestedScroll();
    }

    private void recycleVelocityTracker() {
        if (null != this.velocityTracker) {
            this.velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Clamps the requested scroll to the range from -maxOverScroll to scrollRange + maxOverScroll
     * on each axis, applies it through onOverScrolled, and returns whether either axis hit a
     * limit. For example, with range 1000, scrollY 990, deltaY 30 and no over-scroll, 1020 is
     * clamped to 1000 and true is returned.
     */
    private boolean overScrollByCompat(int deltaX, int deltaY, int scrollX, int scrollY,
                                       int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                       final boolean isTouchEvent) {
        final int overScrollMode = this.getOverScrollMode();
        final boolean canScrollHorizontal =
                this.computeHorizontalScrollRange() > this.computeHorizontalScrollExtent();
        final boolean canScrollVertical =
                this.computeVerticalScrollRange() > this.computeVerticalScrollExtent();
        final boolean overScrollHorizontal = overScrollMode == View.OVER_SCROLL_ALWAYS ||
                (overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollHorizontal);
        final boolean overScrollVertical = overScrollMode == View.OVER_SCROLL_ALWAYS ||
                (overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollVertical);
        int newScrollX = scrollX + deltaX;
        // Over-scroll margins only count when the over-scroll mode allows them; under
        // OVER_SCROLL_NEVER, which the constructor sets, both limits are the content edges.
        if (!overScrollHorizontal) {
            maxOverScrollX = 0;
        }
        int newScrollY = scrollY + deltaY;
        if (!overScrollVertical) {
            maxOverScrollY = 0;
        }
        // Clamp values if at the limits and record
        final int left = -maxOverScrollX;
        final int right = maxOverScrollX + scrollRangeX;
        final int top = -maxOverScrollY;
        final int bottom = maxOverScrollY + scrollRangeY;
        boolean clampedX = false;
        if (newScrollX > right) {
            newScrollX = right;
            clampedX = true;
        } else if (newScrollX < left) {
            newScrollX = left;
            clampedX = true;
        }

        boolean clampedY = false;
        if (newScrollY > bottom) {
            newScrollY = bottom;
            clampedY = true;
        } else if (newScrollY < top) {
            newScrollY = top;
            clampedY = true;
        }

        // A vertical clamp with no fling-type nested parent lets the scroller spring back into
        // range; when there is such a parent, the leftover goes to that parent instead.
        if (clampedY && !hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
            scroller.springBack(newScrollX, newScrollY, 0, 0, 0, getScrollRange());
        }

        onOverScrolled(newScrollX, newScrollY, clampedX, clampedY);

        return clampedX || clampedY;
    }

    /**
     * Type-aware pre-scroll: the parent may consume part of dy and report it in consumed[1], and
     * the call returns true when the parent consumed any of it.
     */
    public boolean dispatchNestedPreScroll(
            int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    /**
     * NestedScrollingChild3 variant in which the parent adds the part of the unconsumed distance
     * it takes to consumed, so callers reset consumed to 0 beforehand.
     */
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                     int dyUnconsumed, @Nullable int[] offsetInWindow, int type,
                                     @NonNull int[] consumed) {
        nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, type, consumed);
    }

    /**
     * Advances a running fling by one frame. Example: lastScrollY 100 and currY 140 give dy 40.
     * The parent pre-consumes 10, and the view moves 20 before hitting its end. The parent then
     * takes 0 of the 10 left, so dy stays 10 and the fling is aborted.
     */
    @Override
    public void computeScroll() {
        // Nothing is done once the fling has ended or been aborted.
        if (scroller.isFinished()) {
            return;
        }

        scroller.computeScrollOffset();
        final int y = scroller.getCurrY();
        int dy = y - lastScrollY;
        lastScrollY = y;

        // Nested Scroll pre scroll
        scrollConsumed[1] = 0;
        // The parent sees this frame's step before the view scrolls, and only what it leaves is
        // applied here.
        dispatchNestedPreScroll(0, dy, scrollConsumed, null, ViewCompat.TYPE_NON_TOUCH);
        dy -= scrollConsumed[1];

        if (dy != 0) {
            final int oldY = getScrollY();
            overScrollByCompat(0, dy, getScrollX(), oldY, getScrollRangeX(), getScrollRange(),
                    0, 0, false);

            // Measures how far the view really moved, since clamping can shorten dy.
            final int scrolledDeltaY = getScrollY() - oldY;
            dy -= scrolledDeltaY;

            // Nested Scroll
            scrollConsumed[1] = 0;
            dispatchNestedScroll(0, 0, 0, dy, scrollOffset,
                    ViewCompat.TYPE_NON_TOUCH, scrollConsumed);

            dy -= scrollConsumed[1];
        }

        // Distance that neither the view nor the parent could take means the fling hit an edge, so
        // the fling stops and its non-touch nested scroll ends.
        if (dy != 0) {
            abortFling();
        }

        // A new frame is requested only while the scroller is still running.
        if (!scroller.isFinished()) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Calls without a type argument default to TYPE_TOUCH, here and in the other legacy
        // overloads.
        return startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    public boolean startNestedScroll(int axes, int type) {
        return nestedScrollHelper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll() {
        stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void stopNestedScroll(int type) {
        nestedScrollHelper.stopNestedScroll(type);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
    }

    public boolean hasNestedScrollingParent(final int type) {
        return nestedScrollHelper.hasNestedScrollingParent(type);
    }

    /**
     * Always reports vertical, so the nested scrolls this view starts only cover the Y axis.
     */
    @Override
    public int getNestedScrollAxes() {
        return SCROLL_AXIS_VERTICAL;
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow, int type) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Largest vertical scroll position, never negative: range 3000 and extent 800 give 2200, and
     * content shorter than the view gives 0.
     */
    int getScrollRange() {
        return Math.max(0, computeVerticalScrollRange() - computeVerticalScrollExtent());
    }

    /**
     * The same calculation for the horizontal axis.
     */
    int getScrollRangeX() {
        return Math.max(0, computeHorizontalScrollRange() - computeHorizontalScrollExtent());
    }

    /**
     * Starts a fling from the current position with open Y bounds and an over-fling of half the
     * view height; the limits are enforced frame by frame by overScrollByCompat in computeScroll.
     */
    private void flingWithVelocity(int velocity) {
        final int h = getHeight();
        scroller.fling(this.getScrollX(), this.getScrollY(), 0, velocity, 0, 0,
                Integer.MIN_VALUE, Integer.MAX_VALUE, 0, h / 2);
        updateScrollState(true);
    }

    /**
     * Stops the scroller and ends the fling-type nested scroll together, so the parent is not left
     * in the middle of a nested scroll.
     */
    private void abortFling() {
        scroller.abortAnimation();
        stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
    }

    /**
     * Passing true begins a non-touch vertical nested scroll and passing false ends it. In both
     * cases lastScrollY is synced and a frame is posted to drive computeScroll.
     */
    private void updateScrollState(final boolean isDragged) {
        if (isDragged)  {
            startNestedScroll(SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH);
        } else {
            stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
        }
        lastScrollY = getScrollY();
        ViewCompat.postInvalidateOnAnimation(this);
    }




    /**
     * Decides whether to take the gesture. ACTION_DOWN during a running fling is captured, UP or
     * CANCEL resets the drag state and springs back, and a lifted active pointer hands over to
     * another pointer. The return value is isBeingDragged.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Once a drag is under way, further moves are claimed without checking again.
        if (action == MotionEvent.ACTION_MOVE && isBeingDragged) {
            return true;
        }

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId != MotionEvent.INVALID_POINTER_ID) {
                    int pointerId = activePointerId;
                    int pointerIndex = ev.findPointerIndex(pointerId);
                    // The active pointer is missing from this event, so the event is logged and
                    // otherwise ignored.
                    if (pointerIndex == -1) {
                        Logger.log("BaySysWebView", "Invalid pointerId=" + pointerId
                                + " in onInterceptTouchEvent");
                        break;
                    }

                    final int y = (int) ev.getY(pointerIndex);
                    final int yDiff = Math.abs(y - lastMotionY);
                    if (yDiff > touchSlop
                            && (getNestedScrollAxes() & ViewCompat.SCROLL_AXIS_VERTICAL) == 0) {
                        isBeingDragged = true;
                        lastMotionY = y;
                        ensureVelocityTracker();
                        velocityTracker.addMovement(ev);
                        nestedYOffset = 0;
                        final ViewParent parent = getParent();
                        if (null != parent) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
            }
            break;
            case MotionEvent.ACTION_DOWN: {
                final int y = (int) ev.getY();
                lastMotionY = y;
                activePointerId = ev.getPointerId(0);

                initVelocityTracker();
                velocityTracker.addMovement(ev);

                // computeScrollOffset refreshes the scroller's finished state, so a touch that
                // lands during a fling is intercepted at once.
                scroller.computeScrollOffset();
                isBeingDragged = !scroller.isFinished();
                startNestedScroll(SCROLL_AXIS_VERTICAL);
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isBeingDragged = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                recycleVelocityTracker();
                // springBack returns true only when the position lies outside 0 to
                // getScrollRange(), and only then is an animation frame needed.
                if (scroller.springBack(getScrollX(), getScrollY(), 0,0,0, getScrollRange())) {
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                stopNestedScroll();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }

        return isBeingDragged;
    }

    /**
     * Runs the drag itself, and the original event is still passed to the WebView at the end.
     * While a drag is active, overScrollBy drops the WebView's own scroll requests.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensureVelocityTracker();

        // A copy shifted by nestedYOffset feeds the velocity tracker, so movement of the view
        // itself by the parent does not distort the fling speed; the original event is left
        // unchanged.
        MotionEvent vtev = MotionEvent.obtain(event);
        final int actionMasked = event.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0;
        }
        vtev.offsetLocation(0, nestedYOffset);

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                // A touch during a fling starts a drag immediately and stops the fling, and the
                // parent is told not to intercept.
                isBeingDragged = !scroller.isFinished();
                if (isBeingDragged) {
                    final ViewParent parent = getParent();
                    if (null != parent) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }

                if (!scroller.isFinished()) {
                    abortFling();
                }
                lastMotionY = (int) event.getY();
                activePointerId = event.getPointerId(0);
                // Begins the touch-type nested scroll that the later moves dispatch into.
                startNestedScroll(View.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex =
                        event.findPointerIndex(activePointerId);
                if (activePointerIndex == -1) {
                    Logger.log("BaySysWebView", "Invalid pointerId=" + activePointerId
                            + " in onTouchEvent");
                    break;
                }

                final int y = (int) event.getY(activePointerIndex);
                // A positive deltaY means the finger moved up, so the content scrolls toward a
                // larger scrollY; for example, moving from 500 to 480 gives 20.
                int deltaY = lastMotionY - y;

                // The parent may take part of the step first, and if it also moved this view in
                // the window, that offset is added to nestedYOffset.
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset,
                        ViewCompat.TYPE_TOUCH)) {
                    deltaY -= scrollConsumed[1];
                    nestedYOffset += scrollOffset[1];
                }

                // Crossing the slop starts the drag, and the slop is subtracted so the content
                // does not jump. Example: with slop 8, deltaY 20 scrolls by 12 and deltaY -20
                // scrolls by -12.
                if (!isBeingDragged &&  Math.abs(deltaY) > touchSlop) {
                    final ViewParent parent = getParent();
                    if (null != parent) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    isBeingDragged = true;
                    if (deltaY > 0) {
                        deltaY -= touchSlop;
                    } else {
                        deltaY += touchSlop;
                    }
                }

                if (isBeingDragged) {
                    // Subtracting the pre-scroll offset keeps the next delta relative to the
                    // view's new position in the window.
                    lastMotionY = y - scrollOffset[1];
                    final int oldY = getScrollY();
                    // A clamped move with no touch-type nested parent clears the velocity samples,
                    // so lifting the finger at an edge does not fling.
                    if (overScrollByCompat(0, deltaY, getScrollX(), oldY, getScrollRangeX(), getScrollRange(),
                            0, 0, true) && !hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)) {
                        velocityTracker.clear();
                    }
                    final int scrolledDeltaY = getScrollY() - oldY;
                    final int unconsumedY = deltaY - scrolledDeltaY;
                    scrollConsumed[1] = 0;
                    // The distance the view could not scroll, such as pulling down while already
                    // at the top, is offered to the parent.
                    dispatchNestedScroll(0, scrolledDeltaY, 0, unconsumedY,
                            scrollOffset, ViewCompat.TYPE_TOUCH, scrollConsumed);
                    // The parent's scroll may move this view, so the last Y and the offset sum
                    // follow that movement.
                    lastMotionY -= scrollOffset[1];
                    nestedYOffset += scrollOffset[1];
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Velocity is in pixels per second, capped at maximumFlingVelocity. It is negated
                // because a downward finger velocity means scrolling toward a smaller scrollY.
                velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity(activePointerId);
                if (Math.abs(velocity) > minimumFlingVelocity) {
                    // The parent first gets a chance to take the whole fling; if it does not, it
                    // is notified and this view flings itself.
                    if (dispatchNestedPreFling(0, -velocity)) {
                        // velocity consumed by parent
                    } else {
                        dispatchNestedFling(0, -velocity, true);
                        flingWithVelocity(-velocity);
                    }
                } else {
                    // A slow release does not fling and only springs back when the position is out
                    // of range.
                    if (scroller.springBack(getScrollX(), getScrollY(), 0,0,0, getScrollRange())) {
                        ViewCompat.postInvalidateOnAnimation((this));
                    }
                }
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    if (scroller.springBack(getScrollX(), getScrollY(), 0,0,0, getScrollRange())) {
                        ViewCompat.postInvalidateOnAnimation(this);
                    }
                }
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                endDrag();
                break;
            // A new finger becomes the active pointer, and later deltas are measured from its own
            // Y.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = event.getActionIndex();
                lastMotionY = (int) event.getY(index);
                activePointerId = event.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                // Re-reads Y for whichever pointer is active after the handover.
                lastMotionY = (int) event.getY(event.findPointerIndex(activePointerId));
                break;

            default:
                break;
        }

        // On UP or CANCEL, endDrag has already released the tracker, hence the null check.
        if (null != velocityTracker) {
            velocityTracker.addMovement(vtev);
        }
        // Only the copy is recycled here, because the original event belongs to the caller.
        vtev.recycle();

        // The return value comes from the WebView's own handling of the event.
        return super.onTouchEvent(event);
    }

    /**
     * Scroll requests from the WebView itself go through the same clamping only while no drag is
     * active. During a drag, onTouchEvent already moves the content, so the WebView's request is
     * dropped.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {
        if (!isBeingDragged) {
            overScrollByCompat(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        return true;
    }

    /**
     * Recycles the velocity tracker when a descendant claims the gesture, since this view will not
     * fling from it; ensureVelocityTracker obtains a new tracker on the next touch event.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (disallowIntercept) {
            recycleVelocityTracker();
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
