package com.solvilix.tools.logger.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Upload of the buffered trace logs: LogService posts the messages (as JSON, grouped by type) with
 * their signature to the upload URL.
 */
public interface TraceLogApi {
    @FormUrlEncoded
    @POST
    Observable<SBResponse<JsonElement>> reportLog(@Url String url,
                                                  @Field("infos") String infos,
                                                  @Field("sign") String sign);
}
