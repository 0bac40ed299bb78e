/*
 * Notes tab page. It inflates and binds its own layout, and it puts a NotesAdapter into a loading
 * recycler view with refresh turned off. List actions and the add button are not handled here;
 * they are posted as bus events for a subscriber. The page is driven from outside through
 * showNotes, appendNotes, stopRefresh and openWriteNote. RecordDetailViewImpl takes the root view
 * through getRootView and places it in its pager.
 */
package com.solvilix.news.records.detail.view.impl;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvilix.biz.common.mvp.BaseMvpView;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.news.R;
import com.solvilix.news.records.detail.NotesAdapter;
import com.solvilix.news.records.edit.WriteNoteRecordActivity;
import com.solvilix.news.records.detail.event.AddNoteEvent;
import com.solvilix.news.records.detail.event.NoteDeleteEvent;
import com.solvilix.news.records.detail.event.NoteEditEvent;
import com.solvilix.news.records.detail.view.RecordNotesView;

import java.util.List;

public class DetailNotesListViewImpl extends BaseMvpView implements RecordNotesView {

    @BindView(R.id.records_list)
    LoadingRecyclerView mRecyclerView;
    @BindView(R.id.records_detail_note_empty)
    View mViewEmpty;

    private View rootView;
    private NotesAdapter adapter;

    public DetailNotesListViewImpl(Activity context) {
        super(context);
        // Inflated with a null parent, so the page has no parent until the pager adds it.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_records_notes_list, null);
        ButterKnife.bind(this, rootView);

        adapter = new NotesAdapter(context);
        // Edit events carry the paragraph id and delete events carry the list position, so the
        // subscriber must resolve them against the same item list.
        adapter.setNoteActionListener(new NotesAdapter.NoteActionListener() {
            @Override
            public void onEditNote(String paraId) {
                EventBusUtils.post(new NoteEditEvent(paraId));
            }

            @Override
            public void onDeleteNote(int position) {
                EventBusUtils.post(new NoteDeleteEvent(position));
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setRefreshEnabled(false);
    }

    @OnClick(R.id.records_detail_note_add)
    public void clickAdd(View view) {
        EventBusUtils.post(new AddNoteEvent());
    }

    @Override
    public void showNotes(List<NotesAdapter.NoteItem> items) {
        // A null list and an empty list both show the empty view; in that case the adapter keeps
        // its previous items.
        if (items == null || items.isEmpty()) {
            mViewEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mViewEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            adapter.updateItems(items);
        }
    }

    @Override
    public void appendNotes(List<NotesAdapter.NoteItem> items) {
        if (adapter != null) {
            adapter.updateItems(items);
        }
    }

    @Override
    public void setLoadingListener(LoadingListener listener) {
        mRecyclerView.setListener(listener);
    }

    @Override
    public void stopRefresh() {
        mRecyclerView.finishLoading();
    }

    @Override
    public void openWriteNote(WriteNoteRecordActivity.NoteRecordArgs noteArgs) {
        getActivity().startActivity(WriteNoteRecordActivity.createIntent(getActivity(), noteArgs));
    }

    public View getRootView() {
        return rootView;
    }
}
