package com.solvilix.news.home.mainwrapper.model;

import com.solvilix.news.common.model.NewsConfig;

import rx.Observable;

/**
 * The news settings the home wrapper loads for the signed-in user.
 */
public interface MainWrapperModel {

    Observable<NewsConfig> loadNewsConfig();
}
