/*
 * Lazily builds one shared wrapper around the WVTrackApi Retrofit proxy and forwards post calls to
 * it unchanged.
 */
package com.solvilix.wvprofile.net;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.api.base.BaseApiService;
import com.solvilix.wvprofile.data.WVProfile;

import retrofit2.http.Body;

import rx.Observable;

public class WVTrackApiService extends BaseApiService {
    private static WVTrackApiService instance;
    private WVTrackApi api;

    /**
     * Synchronized so concurrent first calls create only one instance; once it exists, the Context
     * passed in later is ignored.
     */
    public static synchronized WVTrackApiService getInstance(Context appContext) {
        if (null == instance) {
            instance = new WVTrackApiService(SBClient.getInstanceV3(appContext).getClient().create(WVTrackApi.class));
        }
        return instance;
    }

    /**
     * Public, so callers can inject their own WVTrackApi and bypass the shared instance.
     */
    public WVTrackApiService(WVTrackApi api) {
        this.api = api;
    }

    public Observable<JsonElement> post(@Body WVProfile body) {
        return api.post(body);
    }
}
