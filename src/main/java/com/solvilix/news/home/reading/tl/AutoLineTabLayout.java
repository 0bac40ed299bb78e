/*
 * Shows a row of tabs in a horizontally scrolling RecyclerView whose layout manager puts every tab
 * on one line, or splits them over two roughly equal lines once the count exceeds minItemCount. A
 * TabAdapter supplies the items and views. Tab clicks and setCurrentItem go through selectItem,
 * which records the new position, clears the old item's selected flag, tells the registered
 * listeners and posts a smooth scroll to the tab. When spanCount is positive, an item decoration
 * centres each tab in an equal share of the width. That decoration is added after a global layout,
 * once the width is known.
 */
package com.solvilix.news.home.reading.tl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.attrs.StyleableAttrs;

import com.solvilix.news.R;

import log.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AutoLineTabLayout extends LinearLayout {

    private static void log(String msg) {
        Logger.d("TabLayout", msg);
    }


    /*
     * spanCount 大于0时生效，默认 -1
     * padding 大于0时设置左右内边距
     * minItemCount 折行时的最小item数量，默认6，item数量不大于它时不做折行处理
     */
    private View currentSelectedView;

    /**
     * Last position handed to onPositionChanged; -1 means none, so the next call with any valid
     * position notifies listeners.
     */
    private int selectedPosition = -1;
    /**
     * Non-positive values turn off both the equal-width decoration and the item-count check in
     * onLayoutCompleted.
     */
    private int spanCount;

    /**
     * Read on every layout pass, so a new value from setMinItemCount applies at the next layout.
     */
    private int minItemCount;

    /**
     * Created once and reused, so two selectItem calls before the first post runs make both runs
     * scroll to the later position.
     */
    private ScrollToPositionRunnable scrollRunnable;

    private RecyclerView recyclerView;
    private TabAdapter<?> adapter;
    private AutoLineLayoutManager layoutManager;

    public AutoLineTabLayout(Context context) {
        this(context, null);
    }

    public AutoLineTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLineTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);
        // Without XML attributes the defaults match the fallbacks used below: no span count, no
        // padding, wrapping above six tabs.
        if (attrs == null) {
            setupRecyclerView(-1, -1, 6);
        } else {
            // Attribute indices follow the styleable array: 2 is the span count, 0 the side
            // padding as a pixel dimension truncated to int, 1 the minimum item count.
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.AutoLineTabLayout, defStyleAttr, 0);
            int spanCount = -1, padding = -1, minItemCount = 6;
            if (ta.hasValue(2)) {
                spanCount = ta.getInt(2, -1);
            }

            if (ta.hasValue(0)) {
                padding = (int) ta.getDimension(0, -1);
            }

            if (ta.hasValue(1)) {
                minItemCount = ta.getInt(1, 6);
            }

            ta.recycle();

            setupRecyclerView(spanCount, padding, minItemCount);
        }
    }

    /**
     * Only logs when no adapter is set, but throws for an index outside the adapter's items; it
     * runs from the posted ScrollToPositionRunnable, so the exception is raised there rather than
     * in selectItem.
     */
    private void smoothScrollTo(int position) {
        if (adapter == null) {
            log("adapter is null");
            return;
        }
        if (position < 0 || position >= adapter.getItemCount()) {
            log("position out of range");
            throw new IllegalArgumentException("position out of range");
        }
        recyclerView.smoothScrollToPosition(position);
    }

    private void setupRecyclerView(int spanCount, int padding, int minItemCount) {
        Context context = getContext();
        this.spanCount = spanCount;
        this.minItemCount = minItemCount;
        recyclerView = new RecyclerView(context);
        layoutManager = new AutoLineLayoutManager(getContext());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the full rebinds done by TabAdapter.refresh apply at once without
        // change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new ScrollListener());
        // Padding goes only on the sides, and with clipping off the first and last tabs can scroll
        // into the padded area.
        if (padding > 0) {
            recyclerView.setPadding(padding, 0, padding, 0);
            recyclerView.setClipToPadding(false);
            recyclerView.setClipChildren(false);
        }
        // Zero height with weight 1 gives the list the remaining height of this vertical layout.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, 0);
        params.weight = 1;
        addView(recyclerView, params);
    }

    /**
     * Horizontal LinearLayoutManager whose onLayoutChildren places items itself on one or two
     * lines; scrolling is left to the superclass.
     */
    private class AutoLineLayoutManager extends LinearLayoutManager {
        public AutoLineLayoutManager(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        /**
         * Binds, adds and measures every item, not just the visible ones, then places them in a
         * second pass. lefts[i] holds the summed widths plus one margin per item through item i.
         * Example with margin 10, minItemCount 6 and widths 100, 80, 120, 90, 60, 110, 70: lefts
         * is 110, 200, 330, 430, 500, 620, 700 and lineWidth is (700 - 20) / 2 = 340. The first i
         * with lefts[i] - 10 over 340 is 3, and 330 is not below 700 - 430 = 270, so tabs 0 to 2
         * form the first line and 3 to 6 the second.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Initialize variables
            int offsetX = 0;
            int offsetY = 0;
            int maxHeight = 0;
            // Horizontal gap added after each tab in both passes.
            int marginWidth = getResources().getDimensionPixelSize(R.dimen.margin4);

            // 缓冲数据
            detachAndScrapAttachedViews(recycler);

            int itemCount = getItemCount();
            int[] lefts = new int[itemCount];
            View[] itemViews = new View[getItemCount()];
            // 缓存item 的view和累计宽度
            for (int i = 0; i < getItemCount(); i++) {
                View child = recycler.getViewForPosition(i);
                addView(child);
                measureChildWithMargins(child, 0, 0);
                offsetX += getDecoratedMeasuredWidth(child) + marginWidth;
                lefts[i] = offsetX;
                itemViews[i] = child;
            }

            // Stays -1 when there are minItemCount tabs or fewer, and then the second pass never
            // wraps.
            int countPerLine = -1; // index of the first item on the second line

            if (getItemCount() > minItemCount) {
                // 找出折行界限，重新计算布局
                int lineWidth = (offsetX - marginWidth * 2) / 2;

                for (int i = 0; i < itemCount; i++) {
                    if (lefts[i] - marginWidth > lineWidth) {
                        // Math.max keeps at least one tab on the first line when the very first
                        // tab already passes the target.
                        countPerLine = Math.max(i, 1);
                        break;
                    }
                }

                //尽量平均显示
                if (lefts[countPerLine - 1] < lefts[getItemCount() - 1] - lefts[countPerLine]) {
                    countPerLine++;
                }
            }


            offsetX = 0;
            for (int i = 0; i < getItemCount(); i++) {
                int width = getDecoratedMeasuredWidth(itemViews[i]);
                int height = getDecoratedMeasuredHeight(itemViews[i]);
                // Only the one index countPerLine starts a new line, so there are at most two
                // lines however many tabs there are.
                if (getItemCount() > minItemCount && i == countPerLine) {
                    // 折行
                    if (maxHeight == 0) {
                        maxHeight = height;
                    }
                    offsetX = 0;
                    // The second line starts below the tallest tab of the first line plus the
                    // margin6 spacing.
                    offsetY += maxHeight + getResources().getDimensionPixelSize(R.dimen.margin6);

                    layoutDecorated(itemViews[i], offsetX, offsetY, offsetX + width, offsetY + height);

                    // 下一个坐标偏移的初始化以及每行的最大高度重置
                    maxHeight = height;
                } else {
                    // 不折行
                    layoutDecorated(itemViews[i], offsetX, offsetY, offsetX + width, offsetY + height);
                    maxHeight = Math.max(maxHeight, height);
                }

                // 计算下一个坐标，每一个item水平方向是紧凑的，上下两个item，他们的offset是按照前面item的最大高度来作为原始offset的。
                offsetX += width + marginWidth;
            }
        }

        /**
         * When spanCount is set, an adapter with more items than spanCount makes the layout pass
         * throw.
         */
        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            if (spanCount > 0 && state.getItemCount() > spanCount) {
                throw new IllegalArgumentException("item count is more than span count");
            }
        }

        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            return super.scrollHorizontallyBy(dx, recycler, state);
        }

        /**
         * Handles the smoothScrollToPosition call made by smoothScrollTo, using TabSmoothScroller
         * for the target tab.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            log("smooth scroll to position");
            RecyclerView.SmoothScroller smoothScroller = new TabSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        /**
         * Scrolls horizontally only, even when the tabs sit on two lines.
         */
        @Override
        public boolean canScrollHorizontally() {
            return true;
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }


    /**
     * Centres each tab in a slot of floor(width / spanCount) pixels: with a width of 1080,
     * spanCount 4 and a tab 200 wide, each side gets (270 - 200) / 2 = 35. It reads this layout's
     * width, which is why setAdapter adds it only after a global layout.
     */
    private final RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (spanCount <= 0) return;
            int spaceWidth = ((int) Math.floor(getWidth() * 1.0 / AutoLineTabLayout.this.spanCount) - view.getMeasuredWidth()) / 2;
            outRect.right = outRect.left = spaceWidth;
        }
    };

    /**
     * Reads selection from the items' own flags and returns the first flagged index, or -1 when
     * there is no adapter, no items or no flagged item.
     */
    public int getCurrentItem() {
        if (adapter == null) return -1;
        List<? extends TabAdapter.TabItem> tabItems = adapter.getItems();
        if (tabItems == null || tabItems.isEmpty()) return -1;
        for (int i = 0; i < tabItems.size(); i++) {
            TabAdapter.TabItem item = tabItems.get(i);
            if (item.selected) return i;
        }
        return -1;
    }

    public View getCurrentSelectedView() {
        return currentSelectedView;
    }

    public int getMinItemCount() {
        return minItemCount;
    }

    //***********************scroll listener start*****************************//

    public interface OnTabSelectedListener {
        void onTabSelected(AutoLineTabLayout tabLayout, int position);
    }

    /**
     * A HashSet, so adding the same listener twice registers it once.
     */
    private final Set<OnTabSelectedListener> listeners = new HashSet<>();

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Notifies listeners and clears the previous item's flag only when the position differs from
     * the last one, but always records the new position. The flag is cleared on the item alone,
     * without rebinding its view.
     */
    private void onPositionChanged(int position) {
        if (selectedPosition != position) {
            log("position changed: " + position);
            //reset previous selected item
            if (adapter != null) {
                List<? extends TabAdapter.TabItem> tabItems = adapter.getItems();
                if (tabItems != null && selectedPosition >= 0 && selectedPosition < tabItems.size()) {
                    tabItems.get(selectedPosition).selected = false;
                }
            }

            for (OnTabSelectedListener listener : listeners) {
                listener.onTabSelected(this, position);
            }
        }
        selectedPosition = position;
    }

    /**
     * Called from TabAdapter.setItems, so that after new items arrive, selecting any position,
     * even the old one, notifies listeners again.
     */
    void resetSelectedPosition() {
        selectedPosition = -1;
    }

    /**
     * Listeners hear of the change at once through onPositionChanged, while the scroll is posted
     * to the RecyclerView and runs later on the main thread.
     */
    public final void selectItem(final int position) {
        if (scrollRunnable == null) {
            scrollRunnable = new ScrollToPositionRunnable();
        }
        scrollRunnable.position = position;
        recyclerView.post(scrollRunnable);
        onPositionChanged(position);
    }

    private class ScrollToPositionRunnable implements Runnable {
        public int position;

        @Override
        public void run() {
            smoothScrollTo(position);
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        /**
         * When scrolling stops, re-reads the flagged index, keeps the child view at that index as
         * the current selected view and passes the index on; onPositionChanged notifies no one if
         * it is unchanged.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            log("scroll state changed: " + newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    int index = getCurrentItem();
                    if (index == -1) break;
                    currentSelectedView = recyclerView.getChildAt(index);
                    onPositionChanged(index);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int offsetX, int offsetY) {
            log("on scrolled: " + offsetX);
            if (selectedPosition >= 0 && selectedPosition < layoutManager.getItemCount()) {
                View view = layoutManager.findViewByPosition(selectedPosition);
            }
        }
    }

    /**
     * LinearSmoothScroller whose only change is to the distance that brings the target tab into
     * view.
     */
    private static class TabSmoothScroller extends LinearSmoothScroller {
        public TabSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDxToMakeVisible(View view, int snapPreference) {
            int dx = super.calculateDxToMakeVisible(view, snapPreference);
            log("calculateDxToMakeVisible: " + dx);
            // a zero distance is reported as 1
            return dx == 0 ? 1 : dx;
        }
    }

    //***********************scroll listener end*****************************//

    //***********************adapter start*****************************//

    public void setAdapter(TabAdapter<?> adapter) {
        // The previous TabAdapter is detached first, so it no longer refers to this layout once
        // the new one is attached.
        if (this.adapter != null) {
            this.adapter.detach();
        }
        recyclerView.setAdapter(adapter.getRecyclerAdapter());
        this.adapter = adapter;
        this.adapter.attachTo(this);

        //scroll to selected item
        List<?> tabItems = this.adapter.getItems();
        // Scrolls to and announces the first item whose selected flag is already set.
        for (int i = 0; tabItems != null && i < tabItems.size(); i++) {
            TabAdapter.TabItem item = (TabAdapter.TabItem) tabItems.get(i);
            if (item.isSelected()) {
                selectItem(i);
                break;
            }
        }

        //计算每个item的间距，在onGlobalLayout 之后添加
        if (spanCount > 0) {
            recyclerView.removeItemDecoration(decoration);
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (spanCount > 0) {
                        recyclerView.addItemDecoration(decoration);
                    }
                }
            });
        }
    }

    public void setCurrentItem(int index) {
        log("set current item: " + index);
        if (adapter == null) return;
        // Out-of-range indices are ignored, including -1 from a click on a holder with no adapter
        // position.
        if (index >= 0 && index < adapter.getItemCount()) {
            // Stores the index in the adapter and rebinds every tab so the flags and views follow,
            // then scrolls and notifies.
            adapter.selectPosition(index);
            selectItem(index);
        }
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setItemViewCacheSize(int size) {
        recyclerView.setItemViewCacheSize(size);
    }


    /**
     * tab item啥时候布局该折行了
     *
     * @param minItemCount
     */
    public void setMinItemCount(int minItemCount) {
        // No relayout is requested here; the value applies the next time onLayoutChildren runs.
        this.minItemCount = minItemCount;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Applies to both the inner list and this layout, so the inner list's scrolling can be
        // turned back on after setupRecyclerView turns it off.
        recyclerView.setNestedScrollingEnabled(enabled);
        super.setNestedScrollingEnabled(enabled);
    }

    //***********************adapter end*****************************//

}
