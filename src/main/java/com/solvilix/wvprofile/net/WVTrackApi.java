/*
 * Retrofit endpoint that POSTs a WVProfile as the request body and emits the reply as an untyped
 * JsonElement.
 */
package com.solvilix.wvprofile.net;

import com.google.gson.JsonElement;
import com.solvilix.wvprofile.data.WVProfile;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface WVTrackApi {
    @POST("/words-common/webview-track")
    Observable<JsonElement> post(@Body WVProfile body);
}
