/*
 * Hosts a panel child that slides vertically between a shown position, where the target-height
 * view is fully visible above the layout's bottom edge, and a hidden position just below that
 * edge. The panel's vertical offset lives in mTargetTop, which onLayout applies and which drags,
 * flings and showPanel set before ViewDragHelper animates the panel there, with computeScroll
 * driving each frame. Touches are intercepted only inside the target-height view and outside the
 * undraggable views, and a listener is told when the panel settles into or out of the hidden
 * position. showPanel and drag clamping read the views given to setInnerView, so it has to run
 * first.
 */
package com.solvilix.news.article.dictionaries.panel;

import android.content.Context;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 一个可以拖动面板的FrameLayout
 */
public class DictSearchingPanelLayout extends FrameLayout {

    /**
     * 加载字典翻译，可以拖拽
     */
    public final static int LOADING_PANEL = 0b100000;

    /**
     * 显示字典翻译， 可以拖拽
     */
    public final static int SHOWN_PANEL = 0b100001;

    /**
     * 隐藏字典翻译
     */
    public final static int HIDDEN_PANEL = 0b100010;

    /**
     * The only child the drag helper captures, and the only one onLayout offsets by mTargetTop.
     */
    private View mViewPanel;
    // 不拖动该View
    private View[] mUndraggableViews;
    /**
     * Each settle, from a release or from showPanel, first stores its destination in mTargetTop,
     * so a later layout keeps the panel where the animation ends.
     */
    private ViewDragHelper mDragHelper;
    // 需要Drag
    private boolean mNeedDrag;
    // 决定面板显示高度的view
    private View mViewTargetHeight;
    // 布局高度
    private int mPanelHeight;
    // 离顶部的距离
    private int mTargetTop;
    // 一些状态回调
    private OnPanelChangeListener mOnPanelChangeListener;

    public DictSearchingPanelLayout(Context context) {
        this(context, null);
    }

    public DictSearchingPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DictSearchingPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    public void setInnerView(View viewPanel, View viewTargetHeight, View[] undraggableViews) {
        mViewPanel = viewPanel;
        mViewTargetHeight = viewTargetHeight;
        mUndraggableViews = undraggableViews;
    }

    private void initDragHelper() {
        // A sensitivity of 50 divides the helper's default touch slop by 50, so a drag starts
        // after very little movement.
        mDragHelper = ViewDragHelper.create(this, 50.f, new ViewDragHelper.Callback() {

            // Panel top recorded each time dragging goes idle; computeSettleTop measures the drag
            // distance from it.
            int lastTop;
            // Starts false, so the first idle stop at the hidden position reports onPanelHidden,
            // and onPanelShown only follows once a hidden stop has been recorded.
            private boolean wasHidden;

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Drags that start on any other child are ignored.
                return child == mViewPanel;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the captured panel at left 0 while it is dragged.
                return 0;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Top is clamped between the shown top and mPanelHeight, where the panel sits just
                // below the bottom edge; a layout height of 1000 and a target height of 400 give a
                // range of 600 to 1000.
                int minTop = mPanelHeight - mViewTargetHeight.getHeight();
                int maxTop = mPanelHeight;
                return top < minTop ? minTop : (top > maxTop ? maxTop : top);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int portraitTop = mPanelHeight - mViewTargetHeight.getHeight();
                int hiddenTop = mPanelHeight;

                // yvel is in pixels per second; a downward fling faster than 1000 hides the panel
                // and an upward one faster than 1000 shows it, whatever the distance moved, while
                // slower releases fall back to the drag distance.
                if (yvel > 1000) {
                    mTargetTop = hiddenTop;
                } else if (yvel < -1000) {
                    mTargetTop = portraitTop;
                } else {
                    mTargetTop = computeSettleTop();
                }

                // The settle animation itself advances in computeScroll, which the invalidate
                // triggers.
                mDragHelper.settleCapturedViewAt(0, mTargetTop);
                invalidate();
            }

            /**
             * 触摸动作结束时，参考此时View的偏移量，吸附到指定位置，避免半悬停状态
             */
            private int computeSettleTop() {
                // dTop is the movement since the last idle stop: any upward movement snaps to
                // shown, and downward movement hides only beyond a quarter of the target height.
                // With target height 400 and lastTop 600, releasing at 750 gives dTop 150, above
                // 100, and hides to 1000, while releasing at 680 gives 80 and returns to 600.
                int dTop = mViewPanel.getTop() - lastTop;
                int shownTop = mPanelHeight - mViewTargetHeight.getHeight();
                int hiddenTop = mPanelHeight;

                if (dTop < 0) {
                    return shownTop;
                } else {
                    return Math.abs(dTop) > mViewTargetHeight.getHeight() / 4 ? hiddenTop : shownTop;
                }
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // Redraws on every step so the moved panel is drawn.
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                // Reads the helper's own state rather than the argument; only a stop counts, so
                // the callbacks fire after a drag or settle ends, never while the panel moves.
                if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
                    lastTop = mViewPanel.getTop();

                    // At or below mPanelHeight the panel is fully off the bottom edge; wasHidden
                    // makes each callback fire only on a change between hidden and not hidden.
                    if (mViewPanel.getTop() >= mPanelHeight) {
                        if (!wasHidden) {
                            wasHidden = true;

                            if (mOnPanelChangeListener != null) {
                                mOnPanelChangeListener.onPanelHidden(DictSearchingPanelLayout.this);
                            }
                        }
                    } else {
                        if (wasHidden) {
                            wasHidden = false;

                            if (mOnPanelChangeListener != null) {
                                mOnPanelChangeListener.onPanelShown(DictSearchingPanelLayout.this);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boolean resize = shouldResize(w, h, oldw, oldh);
        // mPanelHeight is the hidden top and the base of the shown top, so both positions follow
        // the new height.
        mPanelHeight = getHeight();
        // isPanelShowing is checked against the old height here. On the first size, or when not
        // showing, the panel is reset below the bottom edge. A showing panel keeps its target.
        if (resize) {
            mTargetTop = mPanelHeight;
            requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling moves the panel one frame towards its destination and returns true
        // while more frames are needed; posting on the next animation frame repeats this until the
        // settle finishes.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every visible child is placed top-left from padding and margins; FrameLayout gravity is
        // not applied here.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            FrameLayout.LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int right = left + child.getMeasuredWidth();
            int top = getPaddingTop() + lp.topMargin;

            // Only the panel is pushed down by mTargetTop; with a layout height of 1000, a target
            // of 1000 puts its top on the bottom edge, hidden.
            if (child == mViewPanel) {
                top = getPaddingTop() + lp.topMargin + mTargetTop;
            }
            int bottom = top + child.getMeasuredHeight();

            child.layout(left, top, right, bottom);
        }
    }

    /**
     * 尺寸变化时是否需要将面板重置到隐藏位置
     *
     * @return whether to resize layout
     */
    protected boolean shouldResize(int w, int h, int oldw, int oldh) {
        // oldh of 0 means this is the first size, so there is no position to keep.
        if (oldh == 0 || !isPanelShowing()) {
            return true;
        }
        return false;
    }

    /**
     * 自己弹出或者自动弹出panel，并存在一些过渡效果
     */
    public void showPanel(final int state) {
        // Made visible first so it can be laid out; the rest is posted so it runs after the
        // current main-thread pass and reads heights then.
        mViewPanel.setVisibility(VISIBLE);
        mViewPanel.post(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case LOADING_PANEL:
                        // Only a panel whose target is the hidden position is moved up; one
                        // already shown keeps its target while loading.
                        if (mTargetTop == mPanelHeight) {
                            mTargetTop = mPanelHeight - mViewTargetHeight.getHeight();
                        }
                        break;
                    case SHOWN_PANEL:
                        // 弹出panel
                        mTargetTop = mPanelHeight - mViewTargetHeight.getHeight();
                        break;
                    case HIDDEN_PANEL:
                        // 隐藏panel
                        mTargetTop = mPanelHeight;
                        break;
                    default:
                        // An unknown state leaves the panel visible without moving it.
                        return;
                }
                // The slide is driven frame by frame in computeScroll, and the listener is told
                // once the helper goes idle.
                mDragHelper.smoothSlideViewTo(mViewPanel, 0, mTargetTop);
                ViewCompat.postInvalidateOnAnimation(DictSearchingPanelLayout.this);
            }
        });
    }

    public boolean isPanelShowing() {
        // False before setInnerView; any top above the bottom edge, even when the panel is only
        // partly visible, counts as showing.
        return mViewPanel != null && mViewPanel.getTop() < mPanelHeight;
    }

    /**
     * 关于隐藏View的一些回调
     */
    interface OnPanelChangeListener {

        void onPanelShown(View panel);

        void onPanelHidden(View panel);

    }

    public void setOnPanelChangeListener(OnPanelChangeListener onPanelChangeListener) {
        mOnPanelChangeListener = onPanelChangeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Covers events that arrive before the helper exists.
        if (mDragHelper == null) {
            mNeedDrag = false;
            return false;
        }

        int action = ev.getAction();

        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            // The end of a gesture resets the helper and the drag flag so the next gesture starts
            // fresh.
            mDragHelper.cancel();
            mNeedDrag = false;
            return false;
        }

        float x = ev.getX();
        float y = ev.getY();

        try {
            // Touches outside the target-height view are never intercepted and go to the children.
            if (touchView(x, y, mViewTargetHeight)) {
                boolean touchUndraggableView = false;
                for (View v : mUndraggableViews) {
                    touchUndraggableView = touchView(x, y, v);
                    if (touchUndraggableView) break;
                }
                if (!touchUndraggableView) {
                    mNeedDrag = true;
                    // Returning true takes the rest of the gesture from the children, so child
                    // views that need their own touches must be listed as undraggable.
                    mDragHelper.shouldInterceptTouchEvent(ev);
                    return mNeedDrag;
                }
            }
        } catch (Exception e) {
            // Any exception during hit-testing falls through to cancelling the helper and leaving
            // the event to the children.
            e.printStackTrace();
        }
        mDragHelper.cancel();
        mNeedDrag = false;
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean response = false;
        // Events are handled only after interception has claimed the gesture; otherwise false is
        // returned.
        if (mNeedDrag && mDragHelper != null) {
            try {
                mDragHelper.processTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
            response = true;
        }

        return response;
    }

    /**
     * 判断点击的位置是否在该View内
     *
     * @param x   点击的x坐标（本布局内）
     * @param y   点击的y坐标（本布局内）
     * @param obj 要判断的view
     * @return true 在此View内， false 不在此View内
     */
    private boolean touchView(float x, float y, View obj) {
        // A null view is never hit.
        if (obj == null) return false;
        int[] location = new int[2];
        obj.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int right = left + obj.getWidth();
        int bottom = top + obj.getHeight();

        int[] locationMe = new int[2];
        getLocationInWindow(locationMe);

        // Both rectangles are compared in window coordinates, so the event's local position is
        // shifted by this layout's window origin; touches on the edges count as inside.
        int touchX = (int) (locationMe[0] + x);
        int touchY = (int) (locationMe[1] + y);

        return !(touchX < left || touchX > right || touchY < top || touchY > bottom);
    }

}
