/*
 * Read-mode model in which each method makes one call on an API singleton and returns that
 * Observable as it is. Subscription and error handling are left to the caller. Article and
 * read-time requests go through NewsApi, and check-in requests go through CheckinApi.
 */
package com.solvilix.news.pioneer.readmode.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.api.checkin.CheckinApi;
import com.solvilix.api.checkin.model.Checkin;
import com.solvilix.biz.checkin.CheckinUtils;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.news.common.api.service.NewsApi;
import com.solvilix.news.common.model.FastFinishReq;
import com.solvilix.news.common.model.FastFinishRes;
import com.solvilix.news.common.model.UgcRes;

import rx.Observable;

public class ReadModelImpl extends SBMvpModel implements ReadModel {

  /**
   * Kept so that each call can look up the API singletons; nothing else is cached.
   */
  private Context context;

  public ReadModelImpl(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  public Observable<UgcRes> fetchUgcByUrl(String url) {
    return NewsApi.getInstance(context).fetchUgcByUrl(url);
  }

  @Override
  public Observable<JsonElement> reportReadTime(String resourceId, int readTime) {
    return NewsApi.getInstance(context).reportReadTime(resourceId, readTime);
  }

  @Override
  public Observable<UgcRes> fetchUgcByTitle(String title) {
    return NewsApi.getInstance(context).fetchUgcByTitle(title);
  }

  @Override
  public Observable<FastFinishRes> fastFinish(FastFinishReq req) {
    return NewsApi.getInstance(context).fastFinish(req);
  }

  @Override
  public Observable<Checkin> checkin() {
    return CheckinApi.getInstance(context).fetchCheckin();
  }

  @Override
  public Observable<JsonElement> postCheckin() {
    // The home id is read again on each post, so the model picks up the current value without
    // being rebuilt.
    String homeId = CheckinUtils.getHomeId(context);
    return CheckinApi.getInstance(context).postCheckin(homeId);
  }
}
