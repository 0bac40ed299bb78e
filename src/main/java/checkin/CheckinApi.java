/*
 * Keeps one process-wide client for the share-report route, built on first use on the v3 SBClient.
 * shareInfo passes the body straight through and returns the server's JSON as it comes, with no
 * unwrapping step.
 */
package checkin;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.checkin.sdk.CheckinShareInfo;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Reports to the server that the user shared a check-in, and on which channel.
 */
public class CheckinApi {

    private static volatile CheckinApi sInstance;
    private final Api api;

    private CheckinApi(Api api) {
        this.api = api;
    }

    public static CheckinApi getInstance(Context context) {
        // The field is volatile, so this first check can skip the lock once the instance exists.
        // The second check inside the lock stops two threads that both saw null from each building
        // an instance.
        if (sInstance == null) {
            synchronized (CheckinApi.class) {
                if (sInstance == null) {
                    sInstance = new CheckinApi(SBClient.getInstanceV3(context).getClient().create(Api.class));
                }
            }
        }
        return sInstance;
    }

    public Observable<JsonElement> shareInfo(CheckinShareInfo info) {
        return api.shareInfo(info);
    }

    interface Api {
        @POST("/uc/checkin/share")
        Observable<JsonElement> shareInfo(@Body CheckinShareInfo info);
    }
}
