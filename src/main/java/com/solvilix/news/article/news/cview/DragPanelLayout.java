/*
 * Lets the user drag a note panel child up and down with a ViewDragHelper, but only for gestures
 * that start on a drag-handle view. onFinishInflate finds four children by id.
 * onInterceptTouchEvent decides whether a gesture is captured, and onTouchEvent passes the
 * captured gesture to the helper. While the panel moves, the list child is resized so that it ends
 * at the layout's bottom edge. Flings and the slide and collapse methods animate the panel, and
 * computeScroll drives each frame. The expanded flag decides whether the panel is shown or hidden
 * when the helper settles or goes idle, and idle states are reported to the listener.
 */
package com.solvilix.news.article.news.cview;

import android.content.Context;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solvilix.news.R;

public class DragPanelLayout extends RelativeLayout {

    private ViewDragHelper dragHelper;
    private View articleNoteView;
    private View dragPanelList;
    private View itemDrag;
    private View dragClose;
    /**
     * Set to true by slideTo and slideBy and to false by collapse; the helper callbacks read it on
     * settle and idle to show or hide the panel.
     */
    private boolean expanded = false;
    /**
     * Written by onInterceptTouchEvent; onTouchEvent passes events to the helper only while it is
     * true.
     */
    private boolean touchIntercepted;
    private DragChangeListener dragChangeListener;

    public void setOnDragChangeListener(DragChangeListener dragChangeListener) {
        this.dragChangeListener = dragChangeListener;
    }

    /**
     * Callbacks fired from the helper's idle state. onPanelOpened fires when the panel top is at
     * or above 0, onPanelClosed when the top is at or below the panel's measured height, and
     * onDragIdle after either.
     */
    public interface DragChangeListener {
        void onDragIdle();

        void onPanelClosed();

        void onPanelOpened();
    }

    public DragPanelLayout(Context context) {
        super(context);
        initDragHelper();
    }

    public DragPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public DragPanelLayout(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initDragHelper();
    }

    private void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, 50, new ViewDragHelper.Callback() {
            // True from an upward fling release until the next idle state, so that
            // onViewPositionChanged also resizes the list during that settle animation.
            boolean settling;

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the note panel can be captured; the helper ignores every other child.
                return child == articleNoteView;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return 0;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // The panel is pinned at left 0, and any vertical top is accepted unclamped.
                return top;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return 0;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getHeight();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Velocities are in pixels per second. A downward fling faster than 1000 collapses
                // the panel, and an upward one faster than 1000 snaps its top to 0; a slower
                // release starts no settle, so the panel stays where it was let go.
                if (yvel > 1000) {
                    collapse();
                }
                if (yvel < -1000) {
                    settling = true;
                    dragHelper.settleCapturedViewAt(0, 0);
                    invalidate();
                }
            }


            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // Resizes only during a finger drag or a fling settle. Animations started by
                // slideTo, slideBy or collapse are in the settling state with settling false,
                // which is why those methods resize the list up front.
                if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING || settling) {
                    adjustListHeight(top);
                    // Pins the panel's bottom to the layout's bottom, so moving the top stretches
                    // the panel instead of shifting it.
                    articleNoteView.setBottom(getHeight());
                }
            }

            @Override
            public void onViewDragStateChanged(int state) {
                switch (state) {
                    case ViewDragHelper.STATE_SETTLING:
                        if (expanded) {
                            articleNoteView.setVisibility(VISIBLE);
                            articleNoteView.setTop(getHeight());
                        }
                        break;
                    case ViewDragHelper.STATE_IDLE:
                        // When the helper comes to rest while collapsed, the panel is hidden and
                        // its top is parked at the layout's bottom edge.
                        if (!expanded) {
                            articleNoteView.setVisibility(GONE);
                            articleNoteView.setTop(getHeight());
                        }
                        if (articleNoteView.getTop() <= 0 && dragChangeListener != null) {
                            dragChangeListener.onPanelOpened();
                        } else if (articleNoteView.getTop() >= articleNoteView.getMeasuredHeight()
                                && dragChangeListener != null) {
                            dragChangeListener.onPanelClosed();
                        }
                        if (dragChangeListener != null) {
                            dragChangeListener.onDragIdle();
                        }
                        settling = false;
                        break;
                }
            }
        });
    }

    private void adjustListHeight(int top) {
        ViewGroup.LayoutParams params = dragPanelList.getLayoutParams();
        // Example: a layout height of 1000, a panel top of 400 and a list Y of 80 give 520. A
        // negative result leaves the previous height unchanged.
        int height = (int) (getHeight() - top - dragPanelList.getY());
        if (height >= 0) {
            params.height = height;
            dragPanelList.setLayoutParams(params);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each continueSettling call advances the animation by one step; redrawing is reposted
        // until it returns false.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Written by collapse as the top at which the whole panel fits above the bottom edge; for
     * example, a layout of 1000 and a panel of 600 give 400. restoreOffset slides back to it.
     */
    private int savedOffset;

    public void restoreOffset() {
        slideTo(savedOffset);
    }

    public void expandHalf() {
        slideTo(getHeight() / 2);
    }

    /**
     * The list is sized for the target position first, because position callbacks don't resize it
     * during this programmatic settle.
     */
    private void slideTo(int top) {
        expanded = true;
        adjustListHeight(top);
        dragHelper.smoothSlideViewTo(articleNoteView, 0, top);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void slideBy(int dy, int top) {
        expanded = true;
        // If the target passes the layout's bottom edge, it falls back to half height. Example: a
        // height of 1000, a top of 950 and a dy of 100 give 1050, which becomes 500.
        int tmpHeight = top + dy;
        if (tmpHeight > getHeight()) {
            tmpHeight = getHeight() / 2;
        }
        adjustListHeight(tmpHeight);
        dragHelper.smoothSlideViewTo(articleNoteView, 0, tmpHeight);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void collapse() {
        expanded = false;
        // Computed before the panel slides away, while it still has its current height.
        savedOffset = getHeight() - articleNoteView.getHeight();
        dragHelper.smoothSlideViewTo(articleNoteView, 0, getHeight());
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragHelper == null) {
            touchIntercepted = false;
            return false;
        }
        int action = ev.getAction();
        // Down and move events are hit-tested. Up and cancel events stop any drag and release
        // interception.
        if (action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_UP) {
            float x = ev.getX(), y = ev.getY();
            // A touch on the close view is not intercepted, so the close view's own click handler
            // still receives it.
            if (isPointInView(x, y, dragClose)) {
                touchIntercepted = false;
                dragHelper.cancel();
            } else if (isPointInView(x, y, itemDrag)) {
                // Returning true takes the gesture away from the children, so the remaining events
                // arrive in onTouchEvent; shouldInterceptTouchEvent is still called so that the
                // helper records the down event.
                touchIntercepted = true;
                try {
                    dragHelper.shouldInterceptTouchEvent(ev);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return touchIntercepted;
            } else {
                dragHelper.cancel();
                touchIntercepted = false;
            }
        } else {
            dragHelper.cancel();
            touchIntercepted = false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the gesture was not captured, returning false leaves it unconsumed.
        if (touchIntercepted && dragHelper != null) {
            try {
                dragHelper.processTouchEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    // x and y are relative to this layout; both are compared in window coordinates
    private boolean isPointInView(float x, float y, View view) {
        int[] viewCoords = new int[2];
        view.getLocationInWindow(viewCoords);
        int viewLeft = viewCoords[0];
        int viewTop = viewCoords[1];
        int viewRight = viewLeft + view.getWidth();
        int viewBottom = viewTop + view.getHeight();

        int[] rootCoords = new int[2];
        getLocationInWindow(rootCoords);

        int windowX = (int) (rootCoords[0] + x);
        int windowY = (int) (rootCoords[1] + y);
        // Both edges are inclusive. Example: a view at window x 100 with a width of 50 matches any
        // window x from 100 to 150.
        return windowX >= viewLeft && windowX <= viewRight && windowY >= viewTop && windowY <= viewBottom;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All four ids must resolve to descendants, because the touch and drag code uses these
        // fields without null checks.
        articleNoteView = findViewById(R.id.article_note_fragment);
        itemDrag = findViewById(R.id.item_drag);
        dragPanelList = findViewById(R.id.drag_panel_list);
        dragClose = findViewById(R.id.drag_close);
    }
}
