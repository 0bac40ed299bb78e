/*
 * Lists the Android apps through one Retrofit call on the SBClient.getInstance client. fetchApps
 * passes the SBResponse envelope to BaseService.handleResponse and returns that Observable.
 */
package com.solvilix.biz.common.api.service;

import android.content.Context;

import com.solvilix.api.mobile.model.App;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;

import java.util.List;

import base.BaseService;
import retrofit2.http.GET;
import rx.Observable;
import rx.functions.Func1;

/**
 * The maker's Android apps (code name, rating page).
 */
public class AppApi extends BaseService {

    /**
     * Not volatile; it is only read and written inside the synchronized getInstance.
     */
    private static AppApi instance;
    private final Api api;

    interface Api {
        /**
         * The platform filter is fixed in the relative path, which Retrofit resolves against the
         * client's base URL.
         */
        @GET("api/v1/mobile/apps/?platform=android")
        Observable<SBResponse<List<App>>> fetchApps();
    }

    public static synchronized AppApi getInstance(Context context) {
        if (instance == null) {
            instance = new AppApi(SBClient.getInstance(context).getClient().create(Api.class));
        }
        return instance;
    }

    private AppApi(Api api) {
        this.api = api;
    }

    public Observable<List<App>> fetchApps() {
        // Each response goes to handleResponse, whose Observable replaces it in the stream.
        return api.fetchApps().flatMap(new Func1<SBResponse<List<App>>, Observable<List<App>>>() {
            @Override
            public Observable<List<App>> call(SBResponse<List<App>> response) {
                return handleResponse(response);
            }
        });
    }
}
