package com.solvilix.tools.logger.common.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Upload of one analytics event: the business it belongs to, the action and its data.
 */
public interface KibLogApi {

    class LogData {
        public String biz;
        public String action;
        public JsonObject data;
    }

    @POST("api/v1/kib/logs/")
    Observable<JsonElement> log(@Body LogData data);
}
