package com.solvilix.news.records.detail.presenter;

import com.solvilix.news.records.detail.view.IRecordDetailView;

/**
 * Loads the user's notes on one article and the user's review of it into the record detail.
 */
public interface RecordDetailPresenter {

    void attachView(IRecordDetailView view);

    void detachView();

    void init();

    void setHeader(String title, String date, String grade);

    /**
     * Loads the article's notes and review and shows the tab at this position (0 notes, 1 review).
     */
    void loadRecords(String articleId, int tab);
}
