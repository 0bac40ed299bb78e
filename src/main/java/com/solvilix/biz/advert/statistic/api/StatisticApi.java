/*
 * Declares a Retrofit endpoint that posts an advert statistic body to /adventure/baylog and emits
 * the parsed response through an RxJava Observable.
 */
package com.solvilix.biz.advert.statistic.api;

import com.google.gson.annotations.SerializedName;
import com.solvilix.base.http.Model;
import com.solvilix.lib.anr.mt.MethodTrace;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface StatisticApi {

    /**
     * Nothing is sent until the returned Observable is subscribed to.
     */
    @POST("/adventure/baylog")
    Observable<AdvertStatisticResponseData> statistic(@Body AdvertStatisticData data);

    /**
     * 广告统计请求体
     */
    class AdvertStatisticData extends Model {
        /**
         * 日志名
         */
        @SerializedName("@name")
        public String name;
        /**
         * 广告id
         */
        public String adId;
        /**
         * 行为类型
         */
        public String action;

        public AdvertStatisticData() {
            MethodTrace.enter(54239);
            MethodTrace.exit(54239);
        }
    }

    /**
     * 统计接口响应体
     */
    class AdvertStatisticResponseData extends Model {
        /**
         * msg is the only field read from the reply.
         */
        public String msg;

        public AdvertStatisticResponseData() {
            MethodTrace.enter(54240);
            MethodTrace.exit(54240);
        }
    }
}
