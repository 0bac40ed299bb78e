package com.solvilix.biz.web.handler.webrec;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Fetches an audio file by its full address.
 */
public interface AudioApi {
    @Streaming
    @GET
    Observable<ResponseBody> downloadAudio(@Url String url);
}
