/*
 * Posts reading-trace reports to one endpoint in two body shapes; unlike the other APIs, replies
 * are raw JsonElement values with no SBResponse wrapper.
 */
package com.solvilix.news.common.api;

import com.google.gson.JsonElement;
import com.solvilix.news.common.readingmodel.api.TraceActionReq;
import com.solvilix.news.common.readingmodel.api.TraceInfoReq;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface TraceApi {

    /**
     * 阅读数据上报
     */
    @POST("readingdata/baylog")
    Observable<JsonElement> trace(@Body TraceInfoReq traceInfoReq);


    /**
     * 阅读操作数据上报
     */
    @POST("readingdata/baylog")
    Observable<JsonElement> traceAction(@Body TraceActionReq traceActionReq);
}
