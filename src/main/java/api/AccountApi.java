/*
 * Holds one service interface on the V3 client for two calls: fetching the signed-in user's
 * record, and signing out on the server. The sign-out reply comes back as untyped JSON.
 */
package api;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.model.User;

import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The signed-in account: its user record, and signing out on the server.
 */
public class AccountApi {
    private static volatile AccountApi sInstance;

    private final Service mService;

    private AccountApi(Context context) {
        mService = SBClient.getInstanceV3(context).getClient().create(Service.class);
    }

    /**
     * Double-checked locking on a volatile field. It keeps the application context rather than the
     * one passed in, so handing over an activity does not tie that activity to the singleton.
     */
    public static AccountApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AccountApi.class) {
                if (sInstance == null) {
                    sInstance = new AccountApi(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public Observable<User> fetchUser() {
        return mService.fetchUser();
    }

    public Observable<JsonElement> logout() {
        return mService.logout();
    }

    interface Service {
        @GET("bayuser/user")
        Observable<User> fetchUser();

        @POST("bayuser/logout")
        Observable<JsonElement> logout();
    }
}
