/*
 * Looks up an app's market page through the server. A lazily created singleton wraps the Retrofit
 * interface built from SBClient's client, and getAppDetail reduces the AppDetail response to just
 * its market url.
 */
package com.solvilix.biz.market.api;

import android.content.Context;

import androidx.annotation.Keep;

import com.solvilix.base.http.SBClient;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Asks the server for the app-market page of an app.
 */
public class MarketApiService {

    /**
     * Volatile, so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile MarketApiService sInstance;
    private final MarketApi api;

    private MarketApiService(MarketApi api) {
        this.api = api;
    }

    /**
     * The context is only used on the first call, when the Retrofit service is built; later calls
     * return the existing instance.
     */
    public static MarketApiService getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MarketApiService.class) {
                if (sInstance == null) {
                    sInstance = new MarketApiService(SBClient.getInstanceV3(context).getClient().create(MarketApi.class));
                }
            }
        }
        return sInstance;
    }

    /**
     * The market url that shows packageName, for the app callerPackage.
     */
    public Observable<String> getAppDetail(String packageName, String callerPackage, String source) {
        // Emits the response's marketUrl; the request runs only when the Observable is subscribed
        // to.
        return api.fetchAppDetail(packageName, callerPackage, source).map(detail -> detail.marketUrl);
    }

    interface MarketApi {
        @GET("market/app_detail")
        Observable<AppDetail> fetchAppDetail(@Query("package_name") String packageName,
                                             @Query("caller_package") String callerPackage,
                                             @Query("source") String source);
    }

    @Keep
    static class AppDetail {
        public String marketUrl;
    }
}
