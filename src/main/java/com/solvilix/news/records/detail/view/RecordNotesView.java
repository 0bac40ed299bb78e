package com.solvilix.news.records.detail.view;

import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.news.records.detail.NotesAdapter;
import com.solvilix.news.records.edit.WriteNoteRecordActivity;

import java.util.List;

/**
 * The notes tab of the record detail: the user's notes on the article's paragraphs.
 */
public interface RecordNotesView {

    void showNotes(List<NotesAdapter.NoteItem> items);

    void appendNotes(List<NotesAdapter.NoteItem> items);

    void setLoadingListener(LoadingListener listener);

    void stopRefresh();

    void openWriteNote(WriteNoteRecordActivity.NoteRecordArgs noteArgs);
}
