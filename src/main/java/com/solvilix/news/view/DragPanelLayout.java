/*
 * A RelativeLayout that holds the article scroll view and a note panel, which can be dragged by
 * its handle or animated open, closed, off screen or next to a chosen word. Child views are found
 * by id in onFinishInflate, and the touch and animation methods use them without null checks.
 * onInterceptTouchEvent claims only gestures that land on the drag handle, so the rest of such a
 * gesture reaches onTouchEvent and goes to the ViewDragHelper built with a DragPanelCallback. Each
 * animation slides noteView to a target top y with smoothSlideViewTo, and computeScroll keeps
 * advancing it while continueSettling reports motion. setPanelHeight resizes the list child to
 * match that target.
 */
package com.solvilix.news.view;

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
 * <p/>
 * 可滑动面板
 * <p/>
 * 模型代码参考使用：ViewDragHelper，{@link ViewDragHelper}
 */
public class DragPanelLayout extends RelativeLayout {

    /**
     * 滑动框最小占比
     */
    private static final float MIN_RATIO = 0.3F;

    /**
     * 滑动框最大占比
     */
    private static final float MAX_RATIO = 0.6F;

    /**
     * The panel that every animation moves; its target top y is also the value passed to
     * setPanelHeight.
     */
    View noteView;
    private View dragHandle;

    /**
     * 滑动的view: 面板高度变化时调整这个View的高度
     */
    private View dragListView;
    /**
     * 文章的滚动视图
     */
    private View scrollView;

    /**
     * 叉： 关闭白板
     */
    private View closeButton;

    private boolean dragging;
    /**
     * Only set in hidePanel. Until hidePanel has run it is 0, so collapse() slides the panel top
     * to the top of this layout.
     */
    private int collapsedHeight;
    ViewDragHelper dragHelper;

    /**
     * 当拖放状态变化时，使用这个listener
     */
    public interface OnDragChangeListener {
        void onDragChanged();
    }

    OnDragChangeListener dragChangeListener;

    boolean animating = false;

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
     * 构造滑动Helper
     */
    private void initDragHelper() {
        /**
         * 第一个参数是 child view group
         * 第二个是灵敏度参数
         * 第三个是callback对象
         *
         */
        dragHelper = ViewDragHelper.create(this, 50.0F, new DragPanelCallback(this));
    }

    /**
     * 通过height变换来增加高度
     */
    final void setPanelHeight(int panelHeight) {
        ViewGroup.LayoutParams layoutParams = dragListView.getLayoutParams();
        // 这里的高度主要是用来确定提高多少的。
        int height = (int) (getHeight() - panelHeight - dragListView.getY());
        if (height >= 0) {
            layoutParams.height = height;
            dragListView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (dragHelper.continueSettling(true)) {
            ViewCompat.d(this);
        }
    }

    public void collapse() {
        animateToHeight(collapsedHeight);
    }

    public void expand() {
        // Opens the panel so its top sits at half of this layout's height.
        animateToHeight(getHeight() / 2);
    }

    private void animateToHeight(int height) {
        animating = true;
        // The list is resized to the target at once, while the panel itself slides there.
        setPanelHeight(height);
        dragHelper.smoothSlideViewTo(noteView, 0, height);
        ViewCompat.d(this);
    }


    /**
     * @param wordTop   单词的顶部坐标（还没扣除标题条高度）
     * @param height    单词所属段落的高度
     * @param titleSize 标题条高度
     */
    public void scrollToWord(int wordTop, int height, int titleSize) {
        animating = true;

        // #1 计算高度
        int scrollViewPos[] = new int[2];
        scrollView.getLocationInWindow(scrollViewPos);
        int dragLayoutPos[] = new int[2];
        this.getLocationInWindow(dragLayoutPos);
        // The word's top in this layout's coordinates, below the title bar.
        int selectWordY = wordTop - titleSize - dragLayoutPos[1];
        int minHeight = (int) (getHeight() * MIN_RATIO);
        int maxHeight = (int) (getHeight() * MAX_RATIO);
        int targetHeight;

        // Clamps the paragraph height to between 30% and 60% of this layout. At 1600px tall the
        // range is 480 to 960, so a 300px paragraph uses 480.
        if (height < minHeight) {
            targetHeight = minHeight;
        } else if (height > maxHeight) {
            targetHeight = maxHeight;
        } else {
            targetHeight = height;
        }

        // Scrolling by selectWordY - targetHeight brings the word to targetHeight below the top,
        // for example 1100 - 480 = 620. smoothScrollBy stops at the end of the scroll range, so
        // near the end of the article it moves less.
        int scrollY = selectWordY - targetHeight;
        // Places the panel top targetHeight below the scroll view's top, converted into this
        // layout's coordinates.
        int dragLayoutY = scrollViewPos[1] + targetHeight - dragLayoutPos[1];
        // #2 移动背景
        ((ScrollView) scrollView).smoothScrollBy(0, scrollY);
        // #3 移动面板
        setPanelHeight(dragLayoutY);
        dragHelper.smoothSlideViewTo(noteView, 0, dragLayoutY);
        ViewCompat.d(this);
    }

    public void hidePanel() {
        animating = false;
        // Remembers the top y at which the panel's bottom meets this layout's bottom, for
        // collapse(), before sliding the panel below the bottom edge.
        collapsedHeight = getHeight() - noteView.getHeight();
        dragHelper.smoothSlideViewTo(noteView, 0, getHeight());
        ViewCompat.d(this);
    }

    public boolean isPanelVisible(){
        return noteView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (dragHelper == null) {
            dragging = false;
            return false;
        }

        int action = event.getAction();
        // #1 取消事件的时候
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            // 取消事件重置拖动状态
            dragHelper.g();
            dragging = false;
            return false;
        } else {
            float x = event.getX();
            float y = event.getY();
            // The close button is tested before the handle, so where the two overlap the touch is
            // left for the button. Only a touch on the handle returns true, which sends the rest
            // of the gesture to onTouchEvent.
            if (isTouchInside(x, y, closeButton)) {
                // 点击了关闭按钮
                dragging = false;
                dragHelper.g();
            } else if (isTouchInside(x, y, dragHandle)) {
                // 在拖动位置放ViewDragHelper
                dragging = true;
                dragHelper.a(event);
            } else {
                // 其他位置取消拖动
                dragHelper.g();
                dragging = false;
            }
            return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Exceptions from the helper are printed and swallowed, and the event is still claimed
        // while dragging.
        if (dragging && dragHelper != null) {
            try {
                // #2 交给拖动Helper处理触摸事件
                dragHelper.b(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    private boolean isTouchInside(float x, float y, View view) {
        // #3 检查是否在view内
        int position[] = new int[2];
        view.getLocationInWindow(position);
        int viewPortLeft = position[0];
        int viewPortTop = position[1];
        int viewPortRight = viewPortLeft + view.getWidth();
        int viewPortBottom = viewPortTop + view.getHeight();

        int locationPosition[] = new int[2];
        this.getLocationInWindow(locationPosition);

        // Event coordinates are relative to this layout, so this layout's window position is added
        // before comparing them with the view's window bounds, edges included. For example, with
        // the layout at window y 200, a touch at y 50 is tested at y 250.
        int tX = (int) (locationPosition[0] + x);
        int tY = (int) (locationPosition[1] + y);

        return (tX >= viewPortLeft) && (tX <= viewPortRight)
                && (tY >= viewPortTop) && (tY <= viewPortBottom);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // #4 拿出子view
        scrollView = findViewById(R.id.article_scroll);
        noteView = findViewById(R.id.reading_note_fragment);
        dragHandle = findViewById(R.id.item_drag);
        dragListView = findViewById(R.id.drag_panel_list);
        closeButton = findViewById(R.id.drag_close);
    }

    public void setOnDragChangeListener(OnDragChangeListener l) {
        dragChangeListener = l;
    }
}
