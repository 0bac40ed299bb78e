/*
 * Fills the recommendation list: each row inflates item_search_recommend and shows the item's
 * title. Item clicks come through the listener set on BaseListAdapter.
 */
package com.solvilix.news.reading.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.news.R;
import com.solvilix.news.common.model.SearchRecommendation;

import recycler.BaseListAdapter;

class SearchRecommendationAdapter extends BaseListAdapter<SearchRecommendationAdapter.SearchRecommendationViewHolder, BaseListAdapter.ItemClickListener, SearchRecommendation> {

    public SearchRecommendationAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected SearchRecommendationViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search_recommend, parent, false);
        return new SearchRecommendationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchRecommendationViewHolder holder, int position) {
        SearchRecommendation item = getItem(position);
        // A null item leaves the row's text as it was.
        if (item == null) {
            return;
        }
        holder.titleView.setText(item.title);
    }

    static class SearchRecommendationViewHolder extends BaseViewHolder<ItemClickListener> {
        TextView titleView;

        public SearchRecommendationViewHolder(View itemView) {
            super(itemView);
            // The inflated root view is itself the TextView, so the item layout's root must be a
            // TextView for this cast to succeed.
            titleView = (TextView) itemView;
        }
    }
}
