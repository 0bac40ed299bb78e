/*
 * Hosts the notes and reviews lists. onCreate builds the tab view, attaches it to a new presenter,
 * runs init and then start, and registers for event bus events. Search and refresh events are
 * forwarded to the presenter. onDestroy detaches the view and unregisters.
 */
package com.solvilix.news.records.all;

import android.os.Bundle;

import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.misc.event.RecordsRefreshEvent;
import com.solvilix.news.misc.event.RecordsSearchEvent;
import com.solvilix.news.records.all.presenter.RecordsListPresenter;
import com.solvilix.news.records.all.presenter.RecordsListPresenterImpl;
import com.solvilix.news.records.all.view.impl.RecordsListViewImpl;

/**
 * 笔记与读后感列表页面
 *
 */
public class RecordsListActivity extends NewsActivity {

    private RecordsListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_reviews_list);

        RecordsListViewImpl view = new RecordsListViewImpl(this);
        presenter = new RecordsListPresenterImpl();
        // The presenter receives its view before init and start run, so both calls already have a
        // view to drive.
        presenter.attachView(view);
        presenter.init();
        presenter.start();
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        EventBusUtils.unregister(this);
    }

    /**
     * Going by the onEventMainThread method name, the event bus delivers RecordsSearchEvent here
     * on the main thread.
     */
    public void onEventMainThread(RecordsSearchEvent event) {
        presenter.onRecordsSearch();
    }

    public void onEventMainThread(RecordsRefreshEvent event) {
        presenter.onRecordsRefresh();
    }

}
