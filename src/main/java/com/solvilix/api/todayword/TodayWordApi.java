/*
 * Declares one Retrofit GET, with no parameters, that returns today's word statistics inside an
 * SBResponse.
 */
package com.solvilix.api.todayword;

import com.solvilix.api.todayword.model.WordStats;
import com.solvilix.base.http.SBResponse;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 今日单词统计API
 */
public interface TodayWordApi {
  @GET("api/v1/bdc/stats/today/")
  Observable<SBResponse<WordStats>> fetchWordStats();
}
