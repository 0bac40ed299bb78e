/*
 * Holds tab data in an inner BaseListAdapter subclass and hands it to AutoLineTabLayout;
 * subclasses supply views through createView and bindView. Selection is kept here as an index, and
 * each bind writes the item's position and selected flag from it before calling bindView. A tab
 * click goes to the attached layout's setCurrentItem, which stores the index through
 * selectPosition and rebinds every item. setItems clears the layout's last position so the next
 * selection is reported again.
 */
package com.solvilix.news.home.reading.tl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import recycler.BaseListAdapter;

public abstract class TabAdapter<D extends TabAdapter.TabItem> {

    private TabItemAdapter adapter;
    /**
     * Index whose item is marked selected on bind; -1 marks none.
     */
    private int selectedIndex = -1;
    /**
     * Set by attachTo and cleared by detach; tab clicks call the layout through it.
     */
    private AutoLineTabLayout tabLayout;

    public TabAdapter(Context context) {
        adapter = new TabItemAdapter(context);
    }

    void attachTo(AutoLineTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    void detach() {
        tabLayout = null;
    }

    public List<D> getItems() {
        return adapter.getItems();
    }

    RecyclerView.Adapter getRecyclerAdapter() {
        return adapter;
    }

    public int getItemCount() {
        return adapter.getItemCount();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebinds all items, so every item's selected flag is rewritten to match the new index.
     */
    void selectPosition(int position) {
        this.selectedIndex = position;
        refresh();
    }

    public void setItems(List<D> items) {
        if (tabLayout != null) {
            tabLayout.resetSelectedPosition();
        }
        adapter.setItems(items);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup parent);

    protected abstract void bindView(View view, D tabItem);

    private class TabViewHolder extends BaseListAdapter.BaseViewHolder<BaseListAdapter.ItemClickListener> {
        private TabViewHolder(View itemView) {
            super(itemView);
            // getAdapterPosition can return -1 for a holder no longer in the adapter, and
            // setCurrentItem ignores such values.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    tabLayout.setCurrentItem(getAdapterPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private class TabItemAdapter extends BaseListAdapter<TabViewHolder, BaseListAdapter.ItemClickListener, D> {
        public TabItemAdapter(Context context) {
            super(context);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
            TabItem item = getItem(position);
            item.position = position;
            // Recomputed on each bind, so a flag set or cleared elsewhere is replaced once the
            // item is bound again.
            item.selected = position == selectedIndex;
            bindView(holder.itemView, (D) item);
        }

        @Override
        protected TabViewHolder onCreateItemViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
            return new TabViewHolder(createView(inflater, parent));
        }
    }

    //***********************item start*****************************//

    public static class TabItem {
        private CharSequence title;
        /**
         * Package-private so AutoLineTabLayout can clear it directly in onPositionChanged.
         */
        boolean selected = false;
        int position = 0;

        public TabItem(CharSequence title) {
            this.title = title;
        }

        public CharSequence getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    //***********************item end*****************************//
}
