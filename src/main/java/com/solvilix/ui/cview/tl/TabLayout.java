/*
 * Shows a TabAdapter's tabs in a horizontal RecyclerView and keeps the one selected position,
 * mirrored into the adapter. A tap, arriving through the adapter's click handler into onTabClick,
 * and setCurrentItem share one path: check, store, tell the adapter, scroll to the tab, then
 * notify the selection listeners. The click listener is told after that on every tap, even when
 * the selection did not change. TabDecoration is bridged to RecyclerView item decorations by
 * passing it adapter positions.
 */
package com.solvilix.ui.cview.tl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs from a TabAdapter that scrolls sideways. A tap or setCurrentItem selects a tab;
 * the selection listeners hear of each change, the click listeners of each tap.
 */
public class TabLayout extends RecyclerView {

    private TabAdapter<?> tabAdapter;
    /**
     * -1 means nothing is selected; it is reset by setAdapter and, through resetSelectedPosition,
     * by the adapter's setItems.
     */
    private int selectedPosition = -1;
    private final List<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private OnTabSelectedListener clickListener;

    public TabLayout(@NonNull Context context) {
        this(context, null);
    }

    public TabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setAdapter(TabAdapter<?> adapter) {
        this.tabAdapter = adapter;
        // Selection restarts at none for the new adapter; attachTo links taps back to this layout
        // before any tab view is bound.
        selectedPosition = -1;
        adapter.attachTo(this);
        super.setAdapter(adapter.getRecyclerAdapter());
    }

    /**
     * Only the field is cleared and no listener is told; the adapter clears its own index itself
     * in setItems.
     */
    void resetSelectedPosition() {
        selectedPosition = -1;
    }

    /**
     * On a tap of the already selected tab, setCurrentItem returns early so selection listeners
     * hear nothing, but the click listener is still told.
     */
    void onTabClick(int position) {
        setCurrentItem(position);
        if (clickListener != null) {
            clickListener.onTabSelected(this, position);
        }
    }

    /**
     * Positions outside the tabs are ignored; selecting the selected tab again tells no one.
     */
    public void setCurrentItem(int position) {
        if (tabAdapter == null || position < 0 || position >= tabAdapter.getTabCount()
                || position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        tabAdapter.selectPosition(position);
        smoothScrollToPosition(position);
        // Iterates over a copy, so a listener may add or replace listeners during its callback
        // without a ConcurrentModificationException.
        for (OnTabSelectedListener listener : new ArrayList<>(selectedListeners)) {
            listener.onTabSelected(this, position);
        }
    }

    public int getCurrentItem() {
        return selectedPosition;
    }

    /**
     * Drops every listener, including those from addOnTabSelectedListener, leaving only this one.
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        selectedListeners.clear();
        selectedListeners.add(listener);
    }

    public void setOnTabSelectListener(OnTabSelectedListener listener) {
        setOnTabSelectedListener(listener);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        selectedListeners.add(listener);
    }

    public void setOnTabClickListener(OnTabSelectedListener listener) {
        this.clickListener = listener;
    }

    /**
     * Adds a decoration told each tab's index among the tabs: offsets before layout, drawing under
     * each tab's bounds.
     */
    public void addItemDecoration(TabDecoration decoration) {
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                // The index can be RecyclerView.NO_POSITION for a view not bound to an adapter
                // position; it is passed on unchanged.
                decoration.getItemOffsets(outRect, parent.getChildAdapterPosition(view), state.getItemCount());
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
                // One Rect is reused for every child; getDecoratedBoundsWithMargins overwrites it
                // with the child's bounds, including decoration offsets and margins.
                Rect bounds = new Rect();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    parent.getDecoratedBoundsWithMargins(child, bounds);
                    decoration.onDraw(c, bounds, parent.getChildAdapterPosition(child), state.getItemCount());
                }
            }
        });
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabLayout layout, int position);
    }
}
