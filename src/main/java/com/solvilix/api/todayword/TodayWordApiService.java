/*
 * Keeps one instance, built under a class lock on the plain SBClient. fetchWordStats requests
 * today's counts and passes the SBResponse envelope through the inherited handleResponse.
 * Subscribers therefore receive WordStats itself.
 */
package com.solvilix.api.todayword;

import android.content.Context;

import com.solvilix.api.todayword.model.WordStats;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;

import base.BaseService;

import rx.Observable;
import rx.functions.Func1;

/**
 * Today's word counts of the signed-in user.
 */
public class TodayWordApiService extends BaseService {

  private static TodayWordApiService instance;
  private final TodayWordApi api;

  public static synchronized TodayWordApiService getInstance(Context context) {
    if (instance == null) {
      instance = new TodayWordApiService(SBClient.getInstance(context).getClient().create(TodayWordApi.class));
    }
    return instance;
  }

  private TodayWordApiService(TodayWordApi api) {
    this.api = api;
  }

  public Observable<WordStats> fetchWordStats() {
    // The anonymous Func1 only forwards to handleResponse. The Observable it returns takes the
    // place of the envelope in the stream.
    return api.fetchWordStats().flatMap(new Func1<SBResponse<WordStats>, Observable<WordStats>>() {
      @Override
      public Observable<WordStats> call(SBResponse<WordStats> response) {
        return handleResponse(response);
      }
    });
  }
}
