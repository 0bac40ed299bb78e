/*
 * Maps the activity's row types to view holders: 1 gives a sentence row, 3 the divider between
 * paragraphs and 4 the finish button, and any other type throws IllegalArgumentException.
 */
package com.solvilix.news.article.read.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvilix.news.R;

import readrecord.FinishButtonHolder;
import readrecord.RecordFooterHolder;
import readrecord.RecordSentenceHolder;

import recycler.BaseAdapter;
import recycler.BaseListAdapter;
import recycler.BaseViewHolder;
import recycler.ListItem;

public class RecordAdapter extends BaseAdapter<RecordAdapter.RecordAdapterListener> {

    public RecordAdapter(Context context) {
        super(context);
    }

    /**
     * Callbacks the rows raise and ReadRecordActivity implements; every position is an adapter
     * position, including dividers.
     */
    public interface RecordAdapterListener extends BaseListAdapter.ItemClickListener {
        void onItemClick(int position);
        void onRecordClick(int position, boolean status);
        void onFinishClick();
        void onItemSelected(int position);
    }

    @Override
    protected BaseViewHolder<? extends ListItem, ? extends BaseListAdapter.ItemClickListener> onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int type) {
        switch (type) {
            case 1:
                return new RecordSentenceHolder(inflater.inflate(R.layout.item_read_record_content, parent, false));
            case 3:
                return new RecordFooterHolder(inflater.inflate(R.layout.item_read_record_divider, parent, false));
            case 4:
                return new FinishButtonHolder(inflater.inflate(R.layout.item_read_record_finish_btn, parent, false));
            default:
                throw new IllegalArgumentException("unknown type:" + type);
        }
    }
}
