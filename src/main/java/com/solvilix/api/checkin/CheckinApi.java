/*
 * Builds one client for the check-in routes on first use, on the v3 SBClient. fetchCheckin reads
 * today's state straight into Checkin. postCheckin wraps the home id in a one-key body. Neither
 * call passes through a handleResponse step, so results arrive just as Retrofit parses them.
 */
package com.solvilix.api.checkin;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.api.checkin.model.Checkin;
import com.solvilix.base.http.SBClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Today's check-in: its state, and checking in for an app's check-in home.
 */
public class CheckinApi {

    private static volatile CheckinApi sInstance;

    private final Api mApi;

    /**
     * The context is used only to reach SBClient here; the service keeps no reference to it.
     */
    private CheckinApi(Context context) {
        mApi = SBClient.getInstanceV3(context).getClient().create(Api.class);
    }

    public static CheckinApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CheckinApi.class) {
                if (sInstance == null) {
                    sInstance = new CheckinApi(context);
                }
            }
        }
        return sInstance;
    }

    public Observable<Checkin> fetchCheckin() {
        return mApi.fetchCheckin();
    }

    public Observable<JsonElement> postCheckin(String homeId) {
        // The home id goes under the key app_type. For example, homeId "a" gives the body
        // {"app_type": "a"}.
        Map<String, Object> body = new HashMap<>();
        body.put("app_type", homeId);
        return mApi.postCheckin(body);
    }

    interface Api {
        /**
         * These routes have no leading slash, so Retrofit resolves them under the base URL's path.
         * A route that starts with "/", such as "/uc/checkin/share", resolves from the host root
         * instead.
         */
        @GET("uc/checkin/today")
        Observable<Checkin> fetchCheckin();

        @POST("uc/checkin")
        Observable<JsonElement> postCheckin(@Body Map<String, Object> body);
    }
}
