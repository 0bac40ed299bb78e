/*
 * Hosts an article scroll view and a note panel that slides up from the bottom of this layout,
 * moved by a ViewDragHelper. The slide calls (showAtPosition, slideToMiddle, slideToCollapsed,
 * hidePanel) start animated settles, and computeScroll advances them frame by frame. Touches that
 * land on the drag handle are intercepted and fed to the helper, so the user can drag or fling the
 * panel. The expanded flag, set by each slide call, decides when a settle starts or ends whether
 * the panel is shown or made GONE. The list inside the panel is resized so it fills the space down
 * to the layout's bottom.
 */
package com.solvilix.news.article.cview;

import android.content.Context;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.solvilix.news.R;

/**
 * Article note  panel
 */
public class DragPanelLayout extends RelativeLayout {

    /**
     * Moves only noteView; it is created in every constructor, though the touch handlers still
     * check it for null.
     */
    private ViewDragHelper dragHelper;
    private View articleScroll;
    private View noteView;
    private View itemDragView;
    private View listPanel;
    private View closeView;

    /**
     * Whether the panel is meant to be shown: every slide-in call sets it to true and hidePanel
     * sets it to false. The drag-state callback reads it to make the panel VISIBLE or GONE.
     */
    private boolean expanded = false;
    /**
     * Panel top in its collapsed position, recorded by hidePanel from the panel's height; it stays
     * 0 until hidePanel has run, so an earlier slideToCollapsed slides to the very top.
     */
    private int collapsedTop;

    /**
     * True while a touch that began on the drag handle is being forwarded to the helper;
     * onTouchEvent consumes events only while it is set.
     */
    private boolean intercepting;
    private OnDragChangeListener dragChangeListener;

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

    private void initDragHelper() {
        // Sensitivity 50 divides the system touch slop, so a drag starts after very little finger
        // movement.
        dragHelper = ViewDragHelper.create(this, 50, new ViewDragHelper.Callback() {

            // Set on an upward fling so the settle that follows keeps resizing the list; cleared
            // when the helper goes idle.
            boolean flungUp;

            @Override
            public boolean tryCaptureView(View view, int i) {
                return view == noteView;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int topBound, int dy) {
                // Horizontal position is pinned to 0, so the panel moves only vertically.
                return 0;
            }

            @Override
            public int clampViewPositionVertical(View child, int topBound, int dy) {
                // The proposed top is accepted unclamped, so the panel can be dragged anywhere
                // vertically.
                return topBound;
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
                // Release speeds are in pixels per second: a downward fling over 1000 hides the
                // panel, an upward one over 1000 settles it at the layout's top, and a slower
                // release leaves it where the finger let go.
                if (yvel > 1000) {
                    hidePanel();
                }
                if (yvel < -1000) {
                    flungUp = true;
                    dragHelper.settleCapturedViewAt(0, 0);
                    // Invalidating leads to computeScroll, which runs the settle animation.
                    invalidate();
                }
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // Only user drags and the upward-fling settle resize the list here; the other
                // slides resize it once, before they start.
                if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING || flungUp) {
                    adjustListHeight(top);
                    // Pinning the bottom to the layout's bottom after each move makes the panel
                    // change height instead of sliding off-screen.
                    noteView.setBottom(getHeight());
                }
            }

            @Override
            public void onViewDragStateChanged(int state) {
                switch (state) {
                    case ViewDragHelper.STATE_IDLE:
                        // When a slide ends with the panel not expanded, the panel is hidden and
                        // its top is parked at the layout's bottom, ready for the next slide-in.
                        if (!expanded) {
                            noteView.setVisibility(GONE);
                            noteView.setTop(getHeight());
                        }
                        if (dragChangeListener != null) {
                            dragChangeListener.onDragChange();
                        }
                        flungUp = false;
                        break;
                    case ViewDragHelper.STATE_SETTLING:
                        // A slide that starts while expanded makes the panel visible, with its top
                        // reset to the layout's bottom.
                        if (expanded) {
                            noteView.setVisibility(VISIBLE);
                            noteView.setTop(getHeight());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sizes the list to the layout height minus the panel top and the list's own y offset; e.g.
     * height 1000, top 600 and list y 80 give 320. A negative result leaves the previous height
     * unchanged.
     */
    private void adjustListHeight(int top) {
        ViewGroup.LayoutParams params = listPanel.getLayoutParams();
        int height = (int) (getHeight() - top - listPanel.getY());
        if (height >= 0) {
            params.height = height;
            listPanel.setLayoutParams(params);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Moves a running settle on by one frame and posts another frame until it ends; without
        // this, smoothSlideViewTo would not animate.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void slideToCollapsed() {
        slideTo(collapsedTop);
    }

    public void slideToMiddle() {
        slideTo(getHeight() / 2);
    }

    private void slideTo(int top) {
        // The list is resized to the target before the slide, because onViewPositionChanged does
        // not resize it during this settle.
        expanded = true;
        adjustListHeight(top);
        dragHelper.smoothSlideViewTo(noteView, 0, top);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Slides the note panel in and scrolls the article by the matching amount.
     * @param rawY y position in the window that the scroll amount is measured from
     * @param y    panel offset, clamped to 30%..60% of this layout's height
     * @param half amount subtracted from rawY
     */
    public void showAtPosition(int rawY, int y, int half) {
        expanded = true;
        int[] location = new int[2];
        articleScroll.getLocationInWindow(location);

        int[] position = new int[2];
        getLocationInWindow(position);//box top

        // Word top relative to this layout: the raw y, minus half, minus this layout's window y.
        int wordH = rawY - half - position[1];//word top
        int halfMin = (int) (getHeight() * 0.3f);
        int halfMax = (int) (getHeight() * 0.6f);
        if (y < halfMin) {
            y = halfMin;
        } else if (y > halfMax) {
            y = halfMax;
        }
        // Scrolls the article so the word lands y pixels below the layout's top. E.g. height 1000
        // at window y 200, rawY 800, half 20, y 700: wordH is 580 and y clamps to 600, so the
        // article scrolls by -20. With the article also at window y 200, the panel top becomes
        // 600.
        int scrollY = wordH - y;
        int listTop = location[1] + y - position[1];

        // articleScroll must be a ScrollView, or this cast throws.
        ScrollView scrollView = (ScrollView) articleScroll;
        scrollView.smoothScrollBy(0, scrollY);
        adjustListHeight(listTop);
        dragHelper.smoothSlideViewTo(noteView, 0, listTop);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void hidePanel() {
        expanded = false;
        // The collapsed top is taken from the panel's current height before it slides off, for
        // later use by slideToCollapsed.
        collapsedTop = getHeight() - noteView.getHeight();
        dragHelper.smoothSlideViewTo(noteView, 0, getHeight());
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public boolean isNoteVisible() {
        // Visibility is changed by the drag-state callback, so this stays true until a hide has
        // fully settled.
        return noteView.getVisibility() == VISIBLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        if (dragHelper == null) {
            intercepting = false;
        } else {
            int action = ev.getAction();
            // The end of a gesture resets the helper and stops forwarding.
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                dragHelper.cancel();
                intercepting = false;
            } else {
                float x = ev.getX();
                float y = ev.getY();

                // Touches on the close control are never intercepted, so the control's own click
                // handling receives them.
                boolean close = isPointInView(x, y, closeView);//user clicks on close button
                if (close) {
                    intercepting = false;
                    dragHelper.cancel();
                } else {
                    boolean drag = isPointInView(x, y, itemDragView);
                    if (drag) {
                        intercepting = true;
                        try {
                            // The helper sees the event so it can track the drag, but whether to
                            // intercept depends only on the hit test; its return value and any
                            // exception it throws do not change the result.
                            dragHelper.shouldInterceptTouchEvent(ev);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intercept = intercepting;
                    } else {
                        // Touches elsewhere pass to the children, such as the article scroll view.
                        dragHelper.cancel();
                        intercepting = false;
                    }
                }
            }
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean processed = false;
        // Consumes and forwards only the events of an intercepted handle drag; returning false
        // lets other events go elsewhere.
        if (intercepting && dragHelper != null) {
            try {
                dragHelper.processTouchEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
            processed = true;
        }
        return processed;
    }

    /**
     * user fingerpoint in the view
     */
    private boolean isPointInView(float x, float y, View view) {
        // Compares in window coordinates: the event's local x and y are shifted by this layout's
        // window position and tested against the view's window bounds, edges included. E.g. a
        // layout at window y 100 and event y 50 give 150, which is inside a view spanning 140 to
        // 180.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();

        int[] noteViewOnScreen = new int[2];
        getLocationInWindow(noteViewOnScreen);
        int screenX = (int) (noteViewOnScreen[0] + x);
        int screenY = (int) (noteViewOnScreen[1] + y);
        return screenX >= left && screenX <= right && screenY >= top && screenY <= bottom;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each id must exist in the inflated layout, because the other methods use these views
        // without null checks.
        articleScroll = findViewById(R.id.article_scroll);
        noteView = findViewById(R.id.reading_note_fragment);
        itemDragView = findViewById(R.id.item_drag);
        listPanel = findViewById(R.id.drag_panel_list);
        closeView = findViewById(R.id.drag_close);
    }

    public void setOnDragChangeListener(OnDragChangeListener listener) {
        this.dragChangeListener = listener;
    }

    public interface OnDragChangeListener {
        void onDragChange();
    }
}
