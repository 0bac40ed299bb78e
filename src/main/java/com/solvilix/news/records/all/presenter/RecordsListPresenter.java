package com.solvilix.news.records.all.presenter;

import com.solvilix.news.records.all.view.RecordsListView;

/**
 * Loads the user's notes and reviews into the records screen and opens a tapped record.
 */
public interface RecordsListPresenter {

    void attachView(RecordsListView view);

    void detachView();

    /**
     * Joins the pages' pull and scroll loading to this presenter.
     */
    void init();

    /**
     * Loads the first page of both lists.
     */
    void start();

    void onRecordsSearch();

    void onRecordsRefresh();
}
