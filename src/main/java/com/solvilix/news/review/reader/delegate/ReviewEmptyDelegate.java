package com.solvilix.news.review.reader.delegate;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;
import com.solvilix.news.home.main.adapter.DelegateAdapter;

/**
 * The row shown when nobody has reviewed the article yet.
 */
public class ReviewEmptyDelegate extends DelegateAdapter.Delegate<ReviewEmptyDelegate.Empty, ReviewItemListener> {

    public static class Empty implements DelegateAdapter.Item {
    }

    public ReviewEmptyDelegate() {
        super(Empty.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        return ReviewDelegate.textHolder(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Empty item, ReviewItemListener listener) {
        ((TextView) holder.itemView).setText(R.string.reader_review_empty);
    }
}
