/*
 * Hosts one panel that the user drags up and down by a handle. A ViewDragHelper moves the panel,
 * keeps its top at zero or greater, picks a resting top on release, and reports slide progress and
 * state changes to a PanelChangeListener. setupViews must run before the view is sized, because
 * the rest positions read the header's measured height and touch handling reads the handle's
 * bounds. onSizeChanged and onMeasure keep contentHeight current, and onLayout places the panel at
 * currentTop. computeScroll drives each settle animation started by a release or by settleToState.
 */
package com.solvilix.biz.homework.common.cview.panel;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import tinting.DensityUtil;

public class SlidePanel extends FrameLayout {

    private ViewDragHelper dragHelper;

    /**
     * When null, state changes and slide progress are not reported to anyone.
     */
    private PanelChangeListener panelListener;

    /**
     * State as of the last time the drag helper went idle; it starts as STATE_COLLAPSED, which
     * matches the panel being placed at getInitTop on the first size change.
     */
    private int panelState = PanelConst.STATE_COLLAPSED;
    /**
     * While true, getInitTop leaves a strip as tall as the header's measured height visible at the
     * bottom.
     */
    private boolean headerShown = true;

    /**
     * onLayout applies currentTop to the panel only while this is false.
     */
    private boolean settling = false;
    /**
     * Set by onInterceptTouchEvent when a gesture starts on the drag handle; onTouchEvent declines
     * events unless it is true.
     */
    private boolean intercepting;

    private View panelView;

    private View headerView;

    private View dragHandle;

    /**
     * This view's height plus the status bar height; getInitTop and getTopBelow subtract the
     * status bar again, so their results are measured within this view.
     */
    private int contentHeight;
    /**
     * Target top of the most recent settle, set on release, by settleToState and on repositioning.
     */
    private int settleTop;
    /**
     * Latest panel top reported by the drag helper; onLayout reuses it so a relayout keeps the
     * panel where it was dragged instead of snapping it to its margin position.
     */
    private int currentTop;

    public SlidePanel(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shorter constructors delegate here, so every instance gets its drag helper.
        initDragHelper();
    }

    public SlidePanel(@NonNull Context context) {
        this(context, null);
    }

    public SlidePanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initDragHelper() {
        // A sensitivity of 50 divides the helper's touch slop by 50, so a drag starts after very
        // little movement.
        dragHelper = ViewDragHelper.create(this, 50F, new ViewDragHelper.Callback() {

            // This is the panel top recorded when it was last at rest, starting at 0. On release,
            // drag distance is measured from it.
            int lastTop;

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                // Only a capture from idle records a new rest top; grabbing the panel mid-settle
                // keeps measuring from where it last rested.
                if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
                    lastTop = capturedChild.getTop();
                }
            }

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the panel can be dragged; the drag handle only decides whether a gesture is
                // intercepted.
                return child == panelView;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return 0;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                final int collapsedTop = 0;
                // Stops the panel at top 0 (fully expanded) but sets no lower bound while
                // dragging.
                return top > collapsedTop ? top : collapsedTop;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return 0;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // A nonzero range lets the helper treat the panel as vertically draggable and
                // scale settle durations.
                return contentHeight;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {

                settleTop = computeSettleTop();
                // Release velocity is not consulted, only the distance moved. settleCapturedViewAt
                // only starts the animation; computeScroll advances it after invalidate.
                dragHelper.settleCapturedViewAt(0, settleTop);

                settling = false;

                invalidate();
            }

            // Picks the top to settle at from the current state and the drag distance since the last idle position
            private int computeSettleTop() {
                // A negative offset means the panel moved up since it last rested; a positive
                // offset means it moved down.
                int offset = panelView.getTop() - lastTop;

                // Releases that match no branch return the panel to where it last rested.
                int targetTop = lastTop;

                switch (panelState) {
                    // Example with contentHeight 1200: any upward release stays at 0, a downward
                    // drag beyond 200 drops to getInitTop, and a smaller one returns to lastTop.
                    case PanelConst.STATE_EXPANDED:
                        if (offset <= 0) {
                            targetTop = getExpandedTop();
                        } else if (offset > contentHeight / 6) {
                            targetTop = getInitTop();
                        }
                        break;
                    case PanelConst.STATE_COLLAPSED:
                        // Example with lastTop 1000: no movement or a downward drag goes back to
                        // getInitTop. Dragging up 50 returns to 1000, up 300 (between 100 and 500)
                        // stops at getCollapsedTop, and up 500 or more expands to 0.
                        if (offset >= 0) {
                            targetTop = getInitTop();
                        } else {
                            int absOffset = Math.abs(offset);
                            if (absOffset < lastTop / 2 && absOffset > lastTop / 10) {
                                targetTop = getCollapsedTop();
                            }
                            if (absOffset >= lastTop / 2) {
                                targetTop = getExpandedTop();
                            }
                        }

                        break;
                    case PanelConst.STATE_ANCHORED:

                        // A release with no movement, such as a tap on the handle, goes to
                        // getCollapsedTop. Dragging up more than a quarter of lastTop expands, a
                        // smaller upward drag returns to lastTop, and any downward drag goes to
                        // getInitTop.
                        if (offset == 0) {
                            targetTop = getCollapsedTop();
                        } else if (offset < 0) {
                            if (Math.abs(offset) > lastTop / 4) {
                                targetTop = getExpandedTop();
                            }
                        }

                        if (offset > 0) {
                            targetTop = getInitTop();
                        }

                        break;
                }
                return targetTop;
            }

            @Override
            public void onViewPositionChanged(View changedView,
                    int left, int top, int dx, int dy) {

                // Called for every position change, both while dragging and during settle
                // animations.
                notifySlide(top);

                invalidate();
            }

            private void notifySlide(int top) {
                // Stored before the listener check, so onLayout keeps the latest position even
                // without a listener.
                currentTop = top;
                if (panelListener != null) {
                    Log.d("BottomSlidePanel", "slide offset: "
                            + (1 - (1.0f * top / getInitTop()) * 1.0f)
                            + "  top: " + top + "  maxTop: " + getInitTop());
                    // Maps top 0 to 1 and getInitTop to 0; with getInitTop 1000, a top of 250
                    // gives 0.75. Tops below getInitTop on screen give negative values, since
                    // dragging has no lower bound.
                    float slideOffset = 1 - (1.0f * top / getInitTop()) * 1.0f;
                    panelListener.onPanelSlide(SlidePanel.this, slideOffset);
                }
            }

            @Override
            public void onViewDragStateChanged(int state) {

                // Only the move to idle matters here: the rest top is recorded and the state is
                // reclassified from it.
                boolean isIdle = dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE;
                if (isIdle) {
                    lastTop = panelView.getTop();

                    // A top of 0 or less counts as expanded, getInitTop or lower on screen counts
                    // as collapsed, and anything between counts as anchored. Each listener
                    // callback fires only when the state actually changes.
                    if (panelView.getTop() <= 0) {
                        if (panelState != PanelConst.STATE_EXPANDED) {
                            panelState = PanelConst.STATE_EXPANDED;
                            if (panelListener != null) {
                                panelListener.onPanelExpanded(SlidePanel.this);
                            }
                        }

                    } else if (panelView.getTop() >= getInitTop()) {
                        if (panelState != PanelConst.STATE_COLLAPSED) {
                            panelState = PanelConst.STATE_COLLAPSED;
                            if (panelListener != null) {
                                panelListener.onPanelCollapsed(SlidePanel.this);
                            }
                        }
                    } else {
                        if (panelState != PanelConst.STATE_ANCHORED) {
                            panelState = PanelConst.STATE_ANCHORED;
                            if (panelListener != null) {
                                panelListener.onPanelAnchored(SlidePanel.this);
                            }
                        }
                    }
                }
            }
        });
    }

    private int getCollapsedTop() {
        // Half of the initial top, used as the intermediate stop in the collapsed and anchored
        // cases.
        return getInitTop() / 2;
    }

    private int getExpandedTop() {
        return 0;
    }

    private int getInitTop() {
        // contentHeight adds the status bar and this subtracts it again, so the result is this
        // view's height, minus the header height when the header is shown; headerView must already
        // be set by setupViews.
        return (headerShown ? contentHeight - headerView.getMeasuredHeight() : contentHeight) -
                DensityUtil.getStatusBarHeight(getContext());
    }

    /**
     * 大小改变时重置Size
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed here as well as in onMeasure, so the rest positions use the new height before
        // repositioning.
        contentHeight = getHeight() + DensityUtil.getStatusBarHeight(getContext());

        // The panel is moved to getInitTop on the first real size or while collapsed; an expanded
        // or anchored panel keeps its top across a resize.
        if (shouldReposition(w, h, oldw, oldh)) {
            settleTop = getInitTop();
            currentTop = getInitTop();
            // onLayout reads currentTop, so the next layout places the panel at the initial top.
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getHeight() returns the size from the last layout pass, not the height just measured.
        contentHeight = getHeight() + DensityUtil.getStatusBarHeight(getContext());
    }

    /**
     * 布局
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                continue;
            }

            final LayoutParams lp = (LayoutParams) child.getLayoutParams();

            int childLeft;
            int childTop;

            int clampedY = currentTop;
            // Only the panel is offset by currentTop; every other child sits at its padding and
            // margin position.
            if (child == panelView && !settling) {
                childLeft = getPaddingLeft() + lp.leftMargin;
                Log.d("BottomSlidePanel", "onLayout: --- targetTop: " + clampedY);
                childTop = getPaddingTop() + lp.topMargin + clampedY;
            } else {
                childLeft = getPaddingLeft() + lp.leftMargin;
                childTop = getPaddingTop() + lp.topMargin;
            }

            child.layout(childLeft, childTop,
                    childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragHelper == null) {
            intercepting = false;
            return intercepting;
        }

        final int action = ev.getAction();

        // At the end of a gesture the helper is reset, so the next gesture starts fresh.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            intercepting = false;
            return intercepting;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        try {
            // Only gestures that begin on the drag handle are taken from the children; returning
            // true sends the rest of the gesture to onTouchEvent.
            if (isPointInView(x, y, dragHandle)) {
                intercepting = true;
                dragHelper.shouldInterceptTouchEvent(ev);
                return intercepting;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        // Touches elsewhere are left to the children, and any capture the helper began is dropped.
        dragHelper.cancel();
        intercepting = false;

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!intercepting) {
            return false;
        }

        if (dragHelper == null) {
            return false;
        }

        try {
            // Exceptions from the helper are printed and swallowed, so the gesture is still
            // consumed.
            dragHelper.processTouchEvent(event);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // Runs on each redraw and keeps posting frames until the settle ends, which sends the
        // helper to idle and triggers the state update.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * 根据指定的距离滑动
     *
     * @param state the anchor state {@link PanelConst}
     */
    public void settleToState(int state, View anchor) {
        switch (state) {
            case PanelConst.STATE_ANCHORED:
                // Without an anchor, the anchored stop is getCollapsedTop; with one, the panel
                // stops where the anchor's bottom meets this view's lower edge.
                settleTop = anchor == null ? getCollapsedTop() : getTopBelow(anchor);
                break;
            case PanelConst.STATE_EXPANDED:
                settleTop = getExpandedTop();
                break;
            case PanelConst.STATE_COLLAPSED:
                settleTop = getInitTop();
                break;
            default:
                // Unknown states return without moving the panel.
                return;
        }

        // smoothSlideViewTo only starts the slide; the posted frame makes computeScroll carry it
        // on.
        dragHelper.smoothSlideViewTo(panelView, 0, settleTop);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    protected boolean shouldReposition(int w, int h, int oldw, int oldh) {
        // Repositions on the first layout that has a height, or while collapsed; subclasses may
        // override this rule.
        return oldh == 0 || panelState == PanelConst.STATE_COLLAPSED;
    }

    private boolean isPointInView(float x, float y, View view) {
        // Both the handle and this view are converted to window coordinates, because the event's x
        // and y are relative to this view; points on the edges count as inside.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int viewLeft = location[0];
        int viewTop = location[1];
        final int right = view.getWidth() + viewLeft;
        final int bottom = view.getHeight() + viewTop;

        int[] selfLocation = new int[2];
        getLocationInWindow(selfLocation);
        int touchX = (int) (selfLocation[0] + x);
        int touchY = (int) (selfLocation[1] + y);

        return touchX >= viewLeft && touchX <= right && touchY >= viewTop && touchY <= bottom;
    }

    /**
     * Set views label for the bottom sliding panel
     * 初始化底部弹窗相关View
     */
    public void setupViews(View panelView, View headerView, View dragHandle) {
        this.panelView = panelView;
        this.headerView = headerView;
        this.dragHandle = dragHandle;

        // Any previous children are removed and only the panel is added; the header and handle are
        // kept as references but not added here.
        removeAllViews();
        addView(panelView);
    }

    public void setOnPanelChangeListener(PanelChangeListener listener) {
        panelListener = listener;
    }

    /**
     * 获取指定 view 的顶部相对于底部的距离
     */
    private int getTopBelow(View view) {
        int[] selfRelativeToWindow = new int[2];
        panelView.getLocationInWindow(selfRelativeToWindow);
        if (view != null) {
            int[] viewRelativeToWindow = new int[2];
            view.getLocationInWindow(viewRelativeToWindow);
            int sTop = selfRelativeToWindow[1];
            int vTop = viewRelativeToWindow[1];
            // vTop - sTop + height is the anchor's bottom measured from the panel's top, and
            // subtracting it from this view's height gives the panel top that puts that bottom at
            // the lower edge. Example: a height of 1000 and an anchor bottom 300 below the panel
            // top give 700.
            return contentHeight - (vTop - sTop + view.getMeasuredHeight())
                    - DensityUtil.getStatusBarHeight(getContext());
        } else {
            // Without a view, the panel's own window y is subtracted instead.
            return contentHeight - selfRelativeToWindow[1] - DensityUtil.getStatusBarHeight(getContext());
        }
    }

    public boolean isOpen() {
        // Both anchored and expanded count as open; only collapsed is closed.
        return panelState == PanelConst.STATE_ANCHORED ||
                panelState == PanelConst.STATE_EXPANDED;
    }

    public interface PanelChangeListener {

        void onPanelExpanded(@NonNull View panel);

        void onPanelSlide(@NonNull View panel, float slideOffset);

        void onPanelAnchored(@NonNull View panel);

        void onPanelCollapsed(@NonNull View panel);
    }

    class PanelConst {

        /**
         * Distinct codes that are only compared for equality.
         */
        private static final int STATE_ANCHORED = 0x0100;
        private static final int STATE_EXPANDED = 0x0101;
        private static final int STATE_COLLAPSED = 0x0110;
    }
}
