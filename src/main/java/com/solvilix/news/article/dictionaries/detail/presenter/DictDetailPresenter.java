package com.solvilix.news.article.dictionaries.detail.presenter;

import com.solvilix.biz.reading.model.api.SpecialWordInfo;
import com.solvilix.news.article.dictionaries.detail.model.DictDetailModel;
import com.solvilix.news.article.dictionaries.detail.view.DictDetailView;
import com.solvilix.news.common.NewsActivity;

/**
 * Shows the special word the screen was opened with: loading until the view reports its skin and
 * first layout ready, then the content (and the data store's onDataReady); a failure shows the
 * retry state.
 */
public class DictDetailPresenter {

    private DictDetailView view;
    private DictDetailModel model;
    private NewsActivity dataStore;
    private SpecialWordInfo wordInfo;

    public void setView(DictDetailView view) {
        this.view = view;
        view.setEventListener(this);
        view.setOnRetryListener(this::onRetry);
    }

    public void setModel(DictDetailModel model) {
        this.model = model;
    }

    public void setDataStore(NewsActivity dataStore) {
        this.dataStore = dataStore;
    }

    public void loadData() {
        view.showLoading();
    }

    public void setWordInfo(SpecialWordInfo info) {
        wordInfo = info;
        if (info == null) {
            view.showLoadFailure();
        } else {
            view.showWordInfo(info, null);
        }
    }

    public void onReady() {
        view.showContent();
        if (dataStore != null) {
            dataStore.onDataReady();
        }
    }

    public void onError() {
        view.showLoadFailure();
    }

    /**
     * The skin loads once, with the view; a retry lays the word out again in the look it has.
     */
    public void onRetry() {
        view.showContent();
        setWordInfo(wordInfo);
    }

    public void release() {
        view.stopAudio();
        view.setEventListener(null);
        dataStore = null;
        model = null;
    }
}
