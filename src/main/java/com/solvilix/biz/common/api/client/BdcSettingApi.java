/*
 * Reads the user's word setting through one Retrofit call on the SBClient.getInstance client. The
 * singleton wraps the generated Api, and fetchBdcSetting hands the server's SBResponse envelope to
 * BaseService.handleResponse, whose Observable is what callers receive.
 */
package com.solvilix.biz.common.api.client;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.BdcSetting;

import base.BaseService;
import retrofit2.http.GET;
import rx.Observable;
import rx.functions.Func1;

/**
 * Reads the user's word setting (pronunciation, Chinese definitions) from the server, the same
 * resource that news.common.api.BdcSettingsApi updates.
 */
public class BdcSettingApi extends BaseService {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile BdcSettingApi sInstance;
    private final Api api;

    private BdcSettingApi(Api api) {
        this.api = api;
    }

    public static BdcSettingApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BdcSettingApi.class) {
                if (sInstance == null) {
                    sInstance = new BdcSettingApi(SBClient.getInstance(context).getClient().create(Api.class));
                }
            }
        }
        return sInstance;
    }

    public Observable<BdcSetting> fetchBdcSetting() {
        // flatMap lets handleResponse return its own Observable for each response, which then
        // becomes the stream the caller sees.
        return api.fetchBdcSetting().flatMap(new Func1<SBResponse<BdcSetting>, Observable<BdcSetting>>() {
            @Override
            public Observable<BdcSetting> call(SBResponse<BdcSetting> response) {
                return handleResponse(response);
            }
        });
    }

    interface Api {
        /**
         * The leading slash makes Retrofit resolve this path from the host root and drop any path
         * in the client's base URL.
         */
        @GET("/api/v1/bdc/setting/")
        Observable<SBResponse<BdcSetting>> fetchBdcSetting();
    }
}
