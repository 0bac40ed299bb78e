package com.solvilix.biz.app.sdk.home.user.api;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

import retrofit2.http.GET;
import retrofit2.http.PUT;

import rx.Observable;

/**
 * Unread notifications of the user, shown as a badge on the "mine" page.
 */
public interface AnnounceApi {

    @GET("/lune/user_notify")
    Observable<UserNotify> fetchUserNotify();

    @PUT("/lune/user_notify")
    Observable<JsonElement> markNotifyRead();

    @Keep
    class UserNotify {
        public boolean needNotify;
    }
}
