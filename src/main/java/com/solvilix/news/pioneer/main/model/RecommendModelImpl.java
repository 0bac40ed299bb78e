/*
 * Supplies the recommendation screen's data by delegating to the NewsApi instance for this
 * context: UGC snippets by page index, and the hot website list. Both come back as Observables for
 * the caller to subscribe to.
 */
package com.solvilix.news.pioneer.main.model;

import android.content.Context;

import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.news.common.api.service.NewsApi;
import com.solvilix.news.common.model.UgcHotWebsiteRes;
import com.solvilix.news.common.model.UgcSnippetPage;

import rx.Observable;

public class RecommendModelImpl extends SBMvpModel implements RecommendModel {

    private final Context context;
    public RecommendModelImpl(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Observable<UgcSnippetPage> fetchSnippetPage(int pageIndex) {
        return NewsApi.getInstance(context).fetchUgcSnippetPage(pageIndex);
    }

    @Override
    public Observable<UgcHotWebsiteRes> fetchHotWebsites() {
        return NewsApi.getInstance(context).fetchUgcHotWebsites();
    }
}
