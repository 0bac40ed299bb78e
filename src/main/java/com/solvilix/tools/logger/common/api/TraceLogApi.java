package com.solvilix.tools.logger.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Upload of the buffered trace logs.
 */
public interface TraceLogApi {
    @FormUrlEncoded
    @POST("api/v1/trace/logs/")
    Observable<SBResponse<JsonElement>> reportLog(@Field("user_id") String userId,
                                                  @Field("device_id") String deviceId,
                                                  @Field("infos") String infos);
}
