/*
 * Binds the user's own review to a plain text row: it reuses ReviewDelegate's text holder, fills
 * it from a formatted string and sends taps to the listener's onSentenceClick.
 */
package com.solvilix.news.review.reader.delegate;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;
import com.solvilix.news.home.main.adapter.DelegateAdapter;

/**
 * The user's own review of the article; a tap opens it for editing.
 */
public class SentenceDelegate extends DelegateAdapter.Delegate<SentenceDelegate.Sentence, ReviewItemListener> {

    public static class Sentence implements DelegateAdapter.Item {
        public String id;
        public String content;
    }

    public SentenceDelegate() {
        // The adapter picks this delegate for items of class Sentence.
        super(Sentence.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        return ReviewDelegate.textHolder(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final Sentence item, final ReviewItemListener listener) {
        // The cast relies on ReviewDelegate.textHolder giving a holder whose itemView is a
        // TextView.
        TextView text = (TextView) holder.itemView;
        text.setText(text.getContext().getString(R.string.reader_review_mine, item.content));
        text.setOnClickListener(v -> listener.onSentenceClick(item));
    }
}
