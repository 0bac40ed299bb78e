/*
 * Fetches the news configuration as an Rx Observable from the BookApi instance, passing the
 * current user's createdAt value from UserHelper as the request parameter.
 */
package com.solvilix.news.home.mainwrapper.model;

import android.content.Context;

import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.news.common.api.service.BookApi;
import com.solvilix.news.common.model.NewsConfig;

import rx.Observable;

public class MainWrapperModelImpl  extends SBMvpModel implements MainWrapperModel {

    public MainWrapperModelImpl(Context context) {
        super(context);
    }

    @Override
    public Observable<NewsConfig> loadNewsConfig() {
        String createdAt = UserHelper.getUser(context).createdAt;
        return BookApi.getInstance(context).fetchNewsConfig(createdAt);
    }
}
