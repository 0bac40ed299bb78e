/*
 * Supplies reading statistics as an Observable<StatsRes>: fetchReadingProgress returns the
 * getReadingStats stream of the ReadV3ApiService singleton unchanged, with no caching, mapping or
 * scheduling added, and the Context goes only to SBMvpModel.
 */
package com.solvilix.news.myprogress.reading.model;

import android.content.Context;

import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.model.StatsRes;

import readingmodel.ReadingProgressModel;

import rx.Observable;

public class ReadingProgressModelImpl extends SBMvpModel implements ReadingProgressModel {
    public ReadingProgressModelImpl(Context context) {
        super(context);
    }

    @Override
    public Observable<StatsRes> fetchReadingProgress() {
        return ReadV3ApiService.getInstance().getReadingStats();
    }

}
