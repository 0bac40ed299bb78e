/*
 * Main-screen data source whose three fetches each return the observable from an API singleton
 * obtained with the application context. Nothing is cached, combined or transformed here, so
 * threading and error handling depend on the returned observables and their subscribers.
 */
package com.solvilix.news.home.main.model;

import com.solvilix.base.android.AppContextProvider;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.news.common.api.service.AdsAndStatsApi;
import com.solvilix.news.common.api.service.ArticleSnippetApi;
import com.solvilix.news.common.model.AdsRes;
import com.solvilix.news.common.model.ArticleSnippetPage;
import com.solvilix.news.common.model.UserStatsLog;

import rx.Observable;

public class MainModelImpl extends SBMvpModel implements MainModel {

  @Override
  public Observable<ArticleSnippetPage> fetchArticleSnippets(int pageIndex) {
    // The page index is passed to the API as received.
    return ArticleSnippetApi.getInstance(AppContextProvider.get()).fetchArticleSnippets(pageIndex);
  }

  @Override
  public Observable<AdsRes> fetchAds() {
    return AdsAndStatsApi.getInstance(AppContextProvider.get()).fetchAds();
  }

  @Override
  public Observable<UserStatsLog> fetchUserStats() {
    // User stats come from the same API singleton as the ads, through its fetchUserStatsLog call.
    return AdsAndStatsApi.getInstance(AppContextProvider.get()).fetchUserStatsLog();
  }
}
