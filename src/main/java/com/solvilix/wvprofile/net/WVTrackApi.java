package com.solvilix.wvprofile.net;

import com.google.renamedgson.JsonElement;
import com.solvilix.wvprofile.data.WVProfile;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.c_2;

/**
 * Leading slash resolves against the base URL's host, dropping its path.
 */
public interface WVTrackApi {
    @POST("/words-common/webview-track")
    c_2<JsonElement> post(@Body WVProfile body);
}
