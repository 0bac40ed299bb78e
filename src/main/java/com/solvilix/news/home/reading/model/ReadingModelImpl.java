/*
 * Supplies HomeModel data by handing back the ReadV3ApiService observables for display tags and
 * user type unchanged; no scheduling or caching is added here, so callers choose threads and
 * subscribe themselves.
 */
package com.solvilix.news.home.reading.model;

import android.content.Context;

import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.model.UserType;
import com.solvilix.news.common.readingmodel.api.HomeDisplayTag;

import java.util.List;

import news.home.model.HomeModel;

import rx.Observable;

public class ReadingModelImpl extends SBMvpModel implements HomeModel {

    public ReadingModelImpl(Context context) {
        super(context);
    }

    @Override
    public Observable<List<HomeDisplayTag>> fetchTags() {
        return ReadV3ApiService.getInstance().getTags();
    }

    @Override
    public Observable<UserType> fetchUserType() {
        return ReadV3ApiService.getInstance().getUserType();
    }
}
