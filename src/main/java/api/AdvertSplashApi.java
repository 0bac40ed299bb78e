/*
 * Holds one service interface on the V3 client for today's splash advert and the page of upcoming
 * ones. It is built lazily on first getInstance and reused after that.
 */
package api;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.app.sdk.startup.model.AdvertSplash;
import com.solvilix.biz.app.sdk.startup.model.FutureAdvertSplashPage;

import retrofit2.http.GET;
import rx.Observable;

/**
 * The splash adverts of today and of the coming days.
 */
public class AdvertSplashApi {

    interface Api {
        @GET("adventure/splashes/today")
        Observable<AdvertSplash> fetchTodaySplash();

        @GET("adventure/splashes/future")
        Observable<FutureAdvertSplashPage> fetchFutureSplashes();
    }

    private static volatile AdvertSplashApi sInstance;

    private final Api mApi;

    private AdvertSplashApi(Context context) {
        mApi = SBClient.getInstanceV3(context).getClient().create(Api.class);
    }

    /**
     * Double-checked locking on the volatile field. The application context is taken, so the
     * caller's activity is not kept.
     */
    public static AdvertSplashApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AdvertSplashApi.class) {
                if (sInstance == null) {
                    sInstance = new AdvertSplashApi(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * 404 when there is no splash today.
     */
    public Observable<AdvertSplash> fetchTodaySplash() {
        // With a Retrofit Observable of the body type, a 404 arrives as the stream's error, not as
        // an empty item. Callers have to read that error as "no splash today" rather than as a
        // network failure.
        return mApi.fetchTodaySplash();
    }

    public Observable<FutureAdvertSplashPage> fetchFutureSplashes() {
        return mApi.fetchFutureSplashes();
    }
}
