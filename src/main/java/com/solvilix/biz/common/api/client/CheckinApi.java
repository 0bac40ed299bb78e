/*
 * Fetches a single check-in by its id on the SBClient.getInstanceV3 client and returns the raw
 * JSON as a JsonElement. It does not extend BaseService, so no envelope is unwrapped and callers
 * parse the element themselves.
 */
package com.solvilix.biz.common.api.client;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

/**
 * Reads one check-in of the user back from the server, by its id.
 */
public class CheckinApi {

    private static volatile CheckinApi sInstance;
    private final Api api;

    private CheckinApi(Api api) {
        this.api = api;
    }

    public static CheckinApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CheckinApi.class) {
                if (sInstance == null) {
                    // Uses the V3 client, unlike the services built on SBClient.getInstance.
                    sInstance = new CheckinApi(SBClient.getInstanceV3(context).getClient().create(Api.class));
                }
            }
        }
        return sInstance;
    }

    public Observable<JsonElement> fetchCheckin(long checkinId) {
        return api.fetchCheckin(checkinId);
    }

    interface Api {
        /**
         * The leading slash makes the path resolve from the host root; the id is written into the
         * path, so id 9 requests /uc/checkin/9.
         */
        @GET("/uc/checkin/{checkin_id}")
        Observable<JsonElement> fetchCheckin(@Path("checkin_id") long checkinId);
    }
}
