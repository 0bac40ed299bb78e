/*
 * Declares a Retrofit GET endpoint that fetches one feature toggle as an RxJava Observable of a
 * Data object holding a single boolean.
 */
package com.solvilix.news.common.web.x5.api;

import androidx.annotation.Keep;

import retrofit2.http.GET;

import rx.Observable;

public interface IX5RemoteControllerApi {
    /**
     * 获取X5远控开关
     */
    @GET("/lune/feature_toggle?features=x5_enable")
    Observable<IX5RemoteControllerApi.Data> fetchRemoteController();

    @Keep
    class Data {
        /**
         * 远端控制开关，是否启动x5
         */
        public boolean x5Enable;
    }
}
