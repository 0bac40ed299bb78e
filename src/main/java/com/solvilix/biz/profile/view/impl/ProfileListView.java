/*
 * Base view that binds a RecyclerView and a status TextView found in the activity's inflated
 * layout, plus its own item list that the adapter reads. The presenter calls showLoading,
 * showItems or showFailure. Subclasses only fill a row through bind.
 */
package com.solvilix.biz.profile.view.impl;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A profile list, one text row per item, with a status line for loading, empty and failure.
 */
public abstract class ProfileListView<T> {

    private final Activity activity;
    private final TextView status;
    private final String emptyText;
    private final List<T> items = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    protected ProfileListView(Activity activity, int statusId, int listId, String emptyText) {
        this.activity = activity;
        this.emptyText = emptyText;
        // Both ids must exist in the activity's current content, so the activity must set its
        // content view before this constructor runs.
        status = activity.findViewById(statusId);
        RecyclerView list = activity.findViewById(listId);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // simple_list_item_1 inflates a lone TextView, which is why onBindViewHolder can
                // cast itemView.
                return new RecyclerView.ViewHolder(LayoutInflater.from(activity)
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                bind((TextView) holder.itemView, items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        list.setAdapter(adapter);
    }

    /** Fills one row with the item. */
    protected abstract void bind(TextView row, T item);

    public Activity getActivity() {
        return activity;
    }

    public void showLoading() {
        status.setVisibility(View.VISIBLE);
        status.setText("加载中…");
    }

    public void showItems(List<T> list) {
        items.clear();
        // The items are copied into this view's own list, so later changes to the caller's list
        // are not shown.
        items.addAll(list);
        adapter.notifyDataSetChanged();
        // With no items the status line shows emptyText; with three items it is hidden.
        status.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        status.setText(emptyText);
    }

    public void showFailure() {
        status.setVisibility(View.VISIBLE);
        status.setText("加载失败");
    }
}
