/*
 * Holds the tab items and feeds them to a RecyclerView through an inner adapter, stamping each
 * item with its position and selected flag just before the subclass binds it. TabLayout calls
 * attachTo, then takes getRecyclerAdapter, and later drives the selection through selectPosition.
 * Taps on tab views go back to the layout's onTabClick. Replacing the items clears the selection
 * on both sides, and every change rebinds all tabs through notifyDataSetChanged.
 */
package com.solvilix.ui.cview.tl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of a TabLayout: the subclass makes and binds each tab view; the adapter marks the
 * selected tab and passes taps to the layout.
 */
public abstract class TabAdapter<D extends TabAdapter.Tab> {

    private final Context context;
    /**
     * setItems copies the given list into this one, so later changes to the caller's list are not
     * seen; getItems hands out this live list itself.
     */
    private final List<D> items = new ArrayList<>();
    private final TabItemAdapter adapter = new TabItemAdapter();
    private TabLayout tabLayout;
    /**
     * -1 means no tab is selected; it is kept equal to TabLayout's selectedPosition, which
     * setItems resets alongside it.
     */
    private int selectedIndex = -1;

    public TabAdapter(Context context) {
        this.context = context;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup parent);

    protected abstract void bindView(View view, D item);

    void attachTo(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    RecyclerView.Adapter<?> getRecyclerAdapter() {
        return adapter;
    }

    /**
     * Reached from TabLayout.setCurrentItem after its range check; the full refresh rebinds every
     * tab, so the old tab loses its selected flag and the new one gains it.
     */
    void selectPosition(int position) {
        selectedIndex = position;
        notifyDataChanged();
    }

    public void setItems(List<D> tabs) {
        items.clear();
        if (tabs != null) {
            items.addAll(tabs);
        }
        // The old index may point past the new list, so it is cleared here and in the layout;
        // otherwise setCurrentItem would ignore a request for the index it still holds.
        selectedIndex = -1;
        if (tabLayout != null) {
            tabLayout.resetSelectedPosition();
        }
        notifyDataChanged();
    }

    public void setTabs(List<D> tabs) {
        setItems(tabs);
    }

    public void setData(List<D> tabs) {
        setItems(tabs);
    }

    public List<D> getItems() {
        return items;
    }

    public D getTab(int position) {
        return items.get(position);
    }

    public int getTabCount() {
        return items.size();
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    private class TabItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = createView(LayoutInflater.from(context), parent);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            // A tap selects the tab at the holder's current position.
            view.setOnClickListener(v -> {
                // Read at tap time rather than at creation because the holder is reused for other
                // items; NO_POSITION while a change is pending drops the tap.
                int position = holder.getAdapterPosition();
                if (tabLayout != null && position != RecyclerView.NO_POSITION) {
                    tabLayout.onTabClick(position);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            D item = items.get(position);
            // bindView reads position and selected from the item, so both are set just before it
            // to reflect the current selection.
            item.position = position;
            item.selected = position == selectedIndex;
            bindView(holder.itemView, item);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * One tab: its title, and where it stands and whether it is selected as of its last bind.
     */
    public static class Tab {
        private final CharSequence title;
        public boolean selected;
        public int position;

        public Tab(CharSequence title) {
            this.title = title;
        }

        public CharSequence getTitle() {
            return title;
        }

        public CharSequence getName() {
            return title;
        }

        public CharSequence getLabel() {
            return title;
        }

        public CharSequence getText() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }

        public int getValue() {
            return position;
        }
    }
}
