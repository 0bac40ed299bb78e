/*
 * Retrofit interface that fetches the user's reading statistics from one GET endpoint.
 */
package com.solvilix.news.common.api;

import com.solvilix.base.http.SBResponse;
import com.solvilix.news.common.model.Stats;

import retrofit2.http.GET;

import rx.Observable;

public interface ReadStatsApi {

    @GET("/api/v1/read/stats/")
    Observable<SBResponse<Stats>> fetchStats();
}
