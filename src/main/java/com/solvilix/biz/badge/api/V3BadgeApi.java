/*
 * Declares a Retrofit GET endpoint that reads a user's award badge count as an RxJava Observable.
 */
package com.solvilix.biz.badge.api;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface V3BadgeApi {

    /**
     * Sends GET badge/user_awards/count with user_id as a query parameter, and parses the response
     * body into BadgeCount.
     */
    @GET("badge/user_awards/count")
    Observable<BadgeCount> fetchUserAwardsBadgeCount(@Query("user_id") String userId);

    @Keep
    class BadgeCount {
        public int count;
        public BadgeCount() {
            MethodTrace.enter(34161);
            MethodTrace.exit(34161);
        }
    }
}
