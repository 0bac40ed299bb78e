package com.solvilix.news.records.all.view;

import com.solvilix.biz.common.mvp.MvpView;
import com.solvilix.news.records.detail.RecordDetailActivity;

/**
 * The notes and reviews pages of the records screen.
 */
public interface RecordsListView extends MvpView {

    NotesListView getNotesView();

    ReviewsListView getReviewsView();

    void openRecordDetail(RecordDetailActivity.RecordDetailArgs data);
}
