package com.solvilix.api.track;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Opens a tracking link; the raw response tells where it redirects.
 */
public interface TrackApi {
    @GET
    Observable<Response<ResponseBody>> track(@Url String trackLink);
}
