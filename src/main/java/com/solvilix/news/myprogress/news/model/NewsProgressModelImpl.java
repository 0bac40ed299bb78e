/*
 * Supplies progress statistics as an Observable<StatsRes>: fetchNewsProgress returns the
 * KtNewsV3ApiService singleton's fetchNewsProgressSafe stream unchanged and adds no caching,
 * mapping or scheduling of its own.
 */
package com.solvilix.news.myprogress.news.model;

import android.content.Context;

import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.news.common.api.service.KtNewsV3ApiService;
import com.solvilix.news.common.model.StatsRes;

import newsmodel.NewsProgressModel;

import rx.Observable;

public class NewsProgressModelImpl extends SBMvpModel implements NewsProgressModel {
    public NewsProgressModelImpl(Context context) {
        super(context);
    }

    @Override
    public Observable<StatsRes> fetchNewsProgress() {
        return KtNewsV3ApiService.getInstance().fetchNewsProgressSafe();
    }
}
