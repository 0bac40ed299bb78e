/*
 * Notes tab of the records page. The constructor inflates its own root view, binds the list and
 * empty views, and wires a RecordsAdapter whose item clicks and deletes become NoteSelectEvent and
 * NoteDeleteEvent posts on the event bus. setRecords switches between the list and the empty view.
 * The loading listener and finishLoading pass straight to the loading list.
 */
package com.solvilix.news.records.all.view.impl;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.mvp.BaseMvpView;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.news.R;
import com.solvilix.news.records.all.RecordItem;
import com.solvilix.news.records.all.RecordsAdapter;
import com.solvilix.news.records.all.event.NoteDeleteEvent;
import com.solvilix.news.records.all.event.NoteSelectEvent;
import com.solvilix.news.records.all.view.NotesListView;

import java.util.List;

/**
 * 笔记列表页面
 *
 */
public class NotesListViewImpl extends BaseMvpView implements NotesListView {

    private View rootView;
    @BindView(R.id.records_list)
    LoadingRecyclerView mRecyclerView;
    @BindView(R.id.records_notes_empty)
    View mViewEmpty;

    private RecordsAdapter adapter;

    public NotesListViewImpl(Activity activity) {
        super(activity);
        // Inflated with no parent, so the view carries no layout params until the pager adds it to
        // its container.
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_records_notes_list, null);
        ButterKnife.bind(this, rootView);

        adapter = new RecordsAdapter(activity);
        adapter.setListener(new RecordsAdapter.RecordsAdapterListener() {

            @Override
            public void onItemClick(RecordItem data) {
                // Clicks and deletes are not handled here; they leave as events, so whoever
                // registers for NoteSelectEvent or NoteDeleteEvent decides what happens.
                EventBusUtils.post(new NoteSelectEvent(data));
            }

            @Override
            public void onItemDelete(int id) {
                EventBusUtils.post(new NoteDeleteEvent(id));
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setRecords(List<RecordItem> list) {
        // A null or empty list only swaps visibility, leaving the adapter's previous data in place
        // behind the empty view.
        if (list == null || list.isEmpty()) {
            mViewEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mViewEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

            adapter.setData(list);
        }
    }

    @Override
    public void setLoadingListener(LoadingListener listener) {
        mRecyclerView.setListener(listener);
    }

    @Override
    public void finishLoading() {
        mRecyclerView.finishLoading();
    }

    public View getRootView() {
        return rootView;
    }
}
