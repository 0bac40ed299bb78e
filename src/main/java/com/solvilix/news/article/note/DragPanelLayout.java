/*
 * A RelativeLayout holding a panel that the user drags up and down by its handle, built on
 * ViewDragHelper. Touches on the handle are intercepted and fed to the helper, whose callback
 * keeps movement vertical, resizes the note list to fit below the panel's new top, and on release
 * flings the panel open or collapses it. halfExpand, slideToOffset, restoreTop and collapse start
 * animated slides that computeScroll advances frame by frame. The expanded flag set by those
 * methods decides how the panel is shown or hidden when a slide starts and ends.
 */
package com.solvilix.news.article.note;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import logging.Logger;
import com.solvilix.news.R;

public class DragPanelLayout extends RelativeLayout {


    private ViewDragHelper dragHelper;//拖动辅助类
    private View contentView;//可拖动的面板
    private View dragItemView;//拖动区域view
    private View dragListView;//笔记列表
    private View closeView;//关闭image
    private View editButton;//编辑button
    /**
     * Top the panel had when last collapsed; restoreTop slides back to it, and it stays 0 until
     * collapse first runs.
     */
    private int savedTop;
    private DragChangeListener dragChangeListener;
    /**
     * Set by onInterceptTouchEvent; onTouchEvent only passes events to the helper while it is
     * true.
     */
    private boolean intercepting;//当前是否正在拦截事件

    public interface DragChangeListener {
        void onDragSettled();
        void onCollapsed();
        void onExpanded();
    }

    public DragPanelLayout(Context context) {
        super(context);
        initDragHelper();
    }

    public DragPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public DragPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    /**
     * 初始化拖动辅助类ViewDragHelper
     */
    private void initDragHelper() {
        // A sensitivity of 50 divides the helper's touch slop by 50, so a very small movement on
        // the handle already starts a drag.
        dragHelper = ViewDragHelper.create(this, 50f, new ViewDragHelper.Callback() {

            // True only while a fast upward release is animating; with the dragging state it lets
            // onViewPositionChanged resize the list. Slides started by the public methods leave it
            // false, so they size the list once, up front, instead.
            boolean settling;
            //两个参数：1->覆盖在上面的view 2->当前触摸的手指
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the panel can be captured, so drags that start on other children are not
                // taken by the helper.
                return child == contentView;
            }

            // A non-zero vertical range lets the helper begin vertical drags.
            @Override
            public int getViewVerticalDragRange(View child) {
                return getHeight();
            }

            /**
             * 处理是否自动滑动到结果上
             */
            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Velocities are pixels per second, positive downward: a fast downward release
                // collapses, a fast upward one settles the panel at top 0, and a release slower
                // than 1000 either way leaves it where it was let go.
                if (yvel > 1000) {
                    collapse();
                }
                //拖动速度足够大的话，则自动滑动到上面
                if (yvel < -1000) {
                    settling = true;
                    dragHelper.settleCapturedViewAt(0, 0);
                    invalidate();
                }
            }

            /**
             * 拖动前后的位置都在这里推导与更新
             *
             * @param changedView 被拖动的view
             * @param left        拖动view的left位置
             * @param top         拖动view的瞄点位置; 左上角为（0，0）
             * @param dx          本次拖动引起的偏移量
             * @param dy          本次拖动引起的偏移量
             */
            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                //        拖动事件修改列表高度
                if ((dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) || settling) {
                    // Tops above the layout are ignored; otherwise the list is resized for the new
                    // top and the panel's bottom is pinned to the layout bottom, so the panel
                    // grows taller as it moves up.
                    if (top < 0) return;
                    resetDragViewHeight(top);
                    contentView.setBottom(getHeight());
                }
            }

            // Zero horizontal range together with the horizontal clamp to 0 keeps the panel's left
            // edge fixed.
            @Override
            public int getViewHorizontalDragRange(View child) {
                return 0;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return 0;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Top is clamped at 0 so the panel can't rise past the layout top; there is no
                // clamp below, so it can be dragged past the bottom edge.
                if (top < 0) {
                    return 0;
                }
                return top;
            }

            @Override
            public void onViewDragStateChanged(int state) {
                switch (state) {
                    // When motion stops after a collapse, the panel is hidden and parked at the
                    // layout bottom; the listener then hears expanded if the top is above the
                    // bottom edge, else collapsed, and onDragSettled in either case.
                    case ViewDragHelper.STATE_IDLE:
                        if (!expanded) {
                            contentView.setVisibility(GONE);
                            contentView.setTop(getHeight());
                        }

                        if (dragChangeListener != null) {
                            if (contentView.getTop() < getHeight()) {
                                dragChangeListener.onExpanded();
                            } else {
                                dragChangeListener.onCollapsed();
                            }

                            dragChangeListener.onDragSettled();
                        }
                        settling = false;
                        break;
                    case ViewDragHelper.STATE_DRAGGING:
                        break;
                    // When an expanding slide starts, the panel is made visible and its top placed
                    // at the layout bottom before the animation moves it.
                    case ViewDragHelper.STATE_SETTLING:

                        if (expanded) {
                            contentView.setVisibility(VISIBLE);
                            contentView.setTop(getHeight());
                        }
                        break;
                }
            }

        });
    }

    void log(String log) {
        Logger.debug("DragPanelLayout", log);
    }

    /**
     * Sizes the list to fill from its own y offset down to the layout bottom, less the edit button
     * when that is visible. Example: height 1000, top 400, list y 120, button 80 gives 1000 - 400
     * - 120 - 80 = 400 pixels. A negative result leaves the previous height unchanged.
     */
    private void resetDragViewHeight(int top) {
        log("reset top : " + top + "  " + "\theight:" + getHeight() +
                "\tgetY:" + dragListView.getY() +
                "\tdragView height:" + dragItemView.getHeight()
        );
        int btnHeight = (editButton.getVisibility() == View.VISIBLE) ? editButton.getHeight() : 0;
        float diffHeight = getHeight() - top - dragListView.getY() - btnHeight;
        log("reset rv height :" + diffHeight);
        if (diffHeight < 0) {
            return;
        }
        ViewGroup.LayoutParams params = dragListView.getLayoutParams();
        params.height = (int) diffHeight;
        dragListView.setLayoutParams(params);
    }


    /**
     * 持续动画直到完成
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling moves the captured view one step; while more remains, another frame is
        // posted, so slides started by smoothSlideViewTo or settleCapturedViewAt only animate
        // through this loop.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Before any collapse savedTop is 0, so this slides the panel fully open.
     */
    public void restoreTop() {
        slideTo(savedTop);
    }

    public void halfExpand() {
        slideTo(getHeight() / 2);
    }

    /**
     * Marks the panel expanded before sliding so the settling callback shows it, and sizes the
     * list once for the destination, since these slides don't resize it while moving.
     */
    private void slideTo(int top) {
        expanded = true;
        resetDragViewHeight(top);
        dragHelper.smoothSlideViewTo(contentView, 0, top);
        ViewCompat.postInvalidateOnAnimation(DragPanelLayout.this);
    }

    public void slideToOffset(int topEdge, int offset) {
        expanded = true;
        int top = topEdge + offset;
        // A destination below the layout bottom falls back to half height: height 1000, topEdge
        // 700, offset 400 gives 1100, so the panel goes to 500.
        if (top > getHeight()) {
            top = getHeight() / 2;
        }
        resetDragViewHeight(top);
        dragHelper.smoothSlideViewTo(contentView, 0, top);
        ViewCompat.postInvalidateOnAnimation(DragPanelLayout.this);
    }

    public void collapse() {
        expanded = false;
        // With the bottom pinned to the layout bottom, height minus panel height is the panel's
        // current top, e.g. 1000 - 600 = 400, which restoreTop returns to.
        savedTop = getHeight() - contentView.getHeight();
        dragHelper.smoothSlideViewTo(contentView, 0, getHeight());
        ViewCompat.postInvalidateOnAnimation(DragPanelLayout.this);
    }

    /**
     * Set true by the slide methods and false by collapse; the drag callback reads it to hide the
     * panel when motion stops or show it when a slide starts.
     */
    private boolean expanded = false;

    public boolean isExpanded() {
        return expanded;
    }

    //是否应该拦截事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragHelper == null) {
            intercepting = false;
            return intercepting;
        }
        final int action = ev.getAction();

        // Up and cancel end the gesture: the helper drops any capture and later events are not
        // intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            intercepting = false;
            return intercepting;
        }

        float x = ev.getX();
        float y = ev.getY();
        // Touches on the close image and the edit button are left to those children so their
        // clicks still work.
        if (isPointInView(x, y, closeView)) {
            intercepting = false;
            dragHelper.cancel();
            return intercepting;
        }
        //点击编辑按钮时不拦截
        if (isPointInView(x, y, editButton)) {
            intercepting = false;
            dragHelper.cancel();
            return intercepting;
        }
        // A touch on the handle is intercepted, so the rest of the gesture arrives in
        // onTouchEvent; the event also goes to the helper so it records where the drag starts.
        // Exceptions from the helper are printed and the touch is still claimed.
        if (isPointInView(x, y, dragItemView)) {
            intercepting = true;
            try {
                //shouldInterceptTouchEvent判断是否捕获event
                dragHelper.shouldInterceptTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return intercepting;
        }

        // Touches anywhere else reset the helper and reach the children as usual.
        dragHelper.cancel();
        intercepting = false;
        return intercepting;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true while intercepting keeps the gesture coming to this layout; otherwise the
        // event is reported as unhandled.
        if (intercepting && dragHelper != null) {
            try {
                dragHelper.processTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    // 判断触摸点是否在view区域内
    private boolean isPointInView(float x, float y, View view) {
        // Event coordinates are relative to this layout, so they are shifted by the layout's
        // window position and compared with the child's window rectangle, edges included. Example:
        // layout at window y 200, touch y 50 gives 250, inside a child spanning 240 to 300.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        int[] parentLocation = new int[2];
        this.getLocationInWindow(parentLocation);
        //all are in window(屏幕左上角为（0，0）)
        int viewX = (int) (x + parentLocation[0]);
        int viewY = (int) (y + parentLocation[1]);
        return viewX >= left && viewX <= right && viewY >= top && viewY <= bottom;
    }

    /**
     * 加载xml文件之后回调，获取子视图
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The drag and touch methods dereference these views, so the inflated content must contain
        // all five ids.
        contentView = findViewById(R.id.article_note_fragment);
        dragItemView = findViewById(R.id.item_drag);
        dragListView = findViewById(R.id.drag_panel_list);
        closeView = findViewById(R.id.iv_drag_close);
        editButton = findViewById(R.id.drag_edit_btn);
    }

    public void setOnDragChangeListener(DragChangeListener listener) {
        this.dragChangeListener = listener;
    }

}
