/*
 * Builds its views in init. It clears itself, makes a title container and an indicator container,
 * and stacks them inside a plain frame or a HorizontalScrollView. It then asks the adapter for
 * each title and for the indicator. init runs when the adapter is set or changes, and when the
 * navigator is attached to a MagicIndicator. Each layout pass records every title's bounds into
 * positions, hands that list to the indicator, and reapplies the current selection and scroll
 * without animation. Pager callbacks then move the titles, the indicator and the scroll. The mode
 * and padding setters only store values that the next init uses.
 */
package com.solvilix.ui.cview.tab.navigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.solvilix.ui.cview.tab.indicator.PagerIndicator;
import com.solvilix.ui.cview.tab.navigator.base.NavigatorAdapter;
import com.solvilix.ui.cview.tab.navigator.base.PagerNavigator;
import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView;
import com.solvilix.ui.cview.tab.navigator.base.PositionData;

import java.util.ArrayList;
import java.util.List;

import navigation.MeasurablePagerTitleView;

/**
 * A tab strip: one title per page from the adapter, with the adapter's indicator laid over them.
 * In adjust mode the titles share the width; otherwise the strip scrolls sideways, and with pivot
 * scroll it keeps the selected title at its middle.
 */
public class CommonNavigator extends FrameLayout implements PagerNavigator {

    /**
     * Null in adjust mode, where nothing scrolls; scrollToTitle checks for this.
     */
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private LinearLayout indicatorContainer;
    private PagerIndicator indicator;
    private NavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean enablePivotScroll;
    /**
     * Fraction of the navigator's width at which pivot scroll keeps the selected title's centre;
     * 0.5 is the middle.
     */
    private float scrollPivotX = 0.5f;
    private int leftPadding;
    private int rightPadding;
    /**
     * The selected page, kept across rebuilds and layouts so that the selection can be restored.
     */
    private int currentIndex;
    /**
     * Filled anew on each layout; the indicator receives this same list instance.
     */
    private final List<PositionData> positions = new ArrayList<>();

    /**
     * Runs on each adapter notifyDataSetChanged and rebuilds all titles and the indicator.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * The observer moves from the old adapter to the new one before the rebuild. With a null
     * adapter, init leaves the containers empty.
     */
    public void setAdapter(NavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        init();
    }

    public NavigatorAdapter getAdapter() {
        return adapter;
    }

    /**
     * The title view at this index, or null before the titles are built or past the last one.
     */
    public PagerTitleView getPagerTitleView(int index) {
        if (titleContainer == null || index < 0 || index >= titleContainer.getChildCount()) {
            return null;
        }
        return (PagerTitleView) titleContainer.getChildAt(index);
    }

    private void init() {
        removeAllViews();
        FrameLayout content = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        titleContainer.setPadding(leftPadding, 0, rightPadding, 0);
        indicatorContainer = new LinearLayout(getContext());
        // In adjust mode each title gets width 0 and weight 1, so the titles split the width
        // equally: 360 px and 4 titles give 90 px each.
        if (adjustMode) {
            scrollView = null;
            content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            content.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            // fillViewport stretches the content to the scroll view's width when the titles are
            // narrower, so the indicator container still spans the full strip.
            scrollView.setFillViewport(true);
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Cleared before the adapter check so that no indicator from a previous adapter remains.
        indicator = null;
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            PagerTitleView title = adapter.getTitleView(getContext(), i);
            // A title that is not a View is left out of the container and so gets no callbacks.
            if (title instanceof View) {
                View view = (View) title;
                LinearLayout.LayoutParams lp = adjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                titleContainer.addView(view, lp);
            }
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Keeps the selection inside the new range: index 5 with 3 titles becomes 2, and with no
        // titles it becomes 0.
        if (currentIndex >= count) {
            currentIndex = Math.max(0, count - 1);
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null || titleContainer == null) {
            return;
        }
        // View bounds are valid only after layout, so positions are gathered here and not in init.
        preparePositionData();
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
        }
        dispatchSelection(currentIndex);
        if (indicator != null) {
            indicator.onPageScrolled(currentIndex, 0f, 0);
        }
        scrollToTitle(currentIndex, 0f, false);
    }

    private void preparePositionData() {
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = v.getLeft();
            data.top = v.getTop();
            data.right = v.getRight();
            data.bottom = v.getBottom();
            // Without content bounds the title's own bounds stand in, so for such views the
            // indicator's text-wide mode spans the whole title.
            if (v instanceof MeasurablePagerTitleView) {
                MeasurablePagerTitleView view = (MeasurablePagerTitleView) v;
                data.contentLeft = view.getContentLeft();
                data.contentTop = view.getContentTop();
                data.contentRight = view.getContentRight();
                data.contentBottom = view.getContentBottom();
            } else {
                data.contentLeft = data.left;
                data.contentTop = data.top;
                data.contentRight = data.right;
                data.contentBottom = data.bottom;
            }
            positions.add(data);
        }
    }

    private PagerTitleView titleAt(int index) {
        // getChildAt returns null for an index out of range, so position + 1 past the last title
        // yields null and is skipped.
        View v = titleContainer == null ? null : titleContainer.getChildAt(index);
        return v instanceof PagerTitleView ? (PagerTitleView) v : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (adapter == null || titleContainer == null) {
            return;
        }
        int count = titleContainer.getChildCount();
        // The page being left and the one coming in share the scroll: at offset 0.3, 30% of the
        // way from position to position + 1.
        PagerTitleView leaving = titleAt(position);
        PagerTitleView entering = titleAt(position + 1);
        if (leaving != null) {
            // The same offset serves as the leaving title's leave percent and the entering title's
            // enter percent.
            leaving.onLeave(position, count, positionOffset, true);
        }
        if (entering != null) {
            entering.onEnter(position + 1, count, positionOffset, true);
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollToTitle(position, positionOffset, false);
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        dispatchSelection(position);
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        // A selection scrolls smoothly, while during a drag onPageScrolled jumps straight to the
        // position.
        scrollToTitle(position, 0f, true);
    }

    /**
     * Each title is first put fully entered or fully left, with percent 1, and then told whether
     * it is selected.
     */
    private void dispatchSelection(int position) {
        int count = titleContainer == null ? 0 : titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            PagerTitleView title = titleAt(i);
            if (title == null) {
                continue;
            }
            if (i == position) {
                title.onEnter(i, count, 1f, true);
                title.onSelected(i, count);
            } else {
                title.onLeave(i, count, 1f, true);
                title.onDeselected(i, count);
            }
        }
    }

    // Keeps the title in view: at the pivot with pivot scroll, else just inside the strip.
    private void scrollToTitle(int position, float offset, boolean smooth) {
        if (scrollView == null || positions.isEmpty()) {
            return;
        }
        // Clamps the index into the list, so a position past the end uses the last title.
        PositionData current = positions.get(Math.min(positions.size() - 1, Math.max(0, position)));
        int x;
        if (enablePivotScroll) {
            PositionData next = positions.get(Math.min(positions.size() - 1, Math.max(0, position + 1)));
            // The scroll x that puts a title's centre at the pivot, blended toward the next title
            // by offset. Width 400, pivot 0.5, centres 500 and 600 and offset 0.25 give 300 to 400
            // and an x of 325. HorizontalScrollView clamps x to its scroll range.
            float from = current.horizontalCenter() - getWidth() * scrollPivotX;
            float to = next.horizontalCenter() - getWidth() * scrollPivotX;
            x = (int) (from + (to - from) * offset);
        } else if (current.left < scrollView.getScrollX()) {
            x = current.left;
        } else if (current.right > scrollView.getScrollX() + getWidth()) {
            x = current.right - getWidth();
        } else {
            return;
        }
        if (smooth) {
            scrollView.smoothScrollTo(x, 0);
        } else {
            scrollView.scrollTo(x, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Rebuilding on attach applies any mode and padding that were set before the navigator was
        // handed to a MagicIndicator.
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // Goes through the adapter, whose observer then calls init.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    /**
     * Takes effect at the next init, not at once.
     */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setEnablePivotScroll(boolean enablePivotScroll) {
        this.enablePivotScroll = enablePivotScroll;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }
}
