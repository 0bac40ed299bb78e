/*
 * Keeps one shared instance of a Retrofit interface for three user-center GET calls, built from
 * SBClient's V3 client the first time getInstance runs. Each public method passes its call to that
 * interface and returns the Observable unchanged. Unlike ResourceApi and SkillApi, no scheduler is
 * applied here, so the caller chooses where the work and the results run.
 */
package api;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.app.sdk.home.user.api.model.AppPrivilege;
import com.solvilix.biz.app.sdk.home.user.api.model.BigMemberUserPrivilege;
import com.solvilix.biz.quote.model.UserPrivilegeList;

import retrofit2.http.GET;
import retrofit2.http.Header;
import rx.Observable;

/**
 * The privileges (memberships, VIPs) of the signed-in user.
 */
public class PrivilegeApi {

    interface Api {
        /**
         * The string the caller passes is sent as the request's User-Agent header.
         */
        @GET("uc/user/privileges")
        Observable<UserPrivilegeList> fetchUserPrivileges(@Header("User-Agent") String userAgent);

        @GET("uc/user/app_privilege")
        Observable<AppPrivilege> fetchAppPrivilege();

        @GET("uc/user/big_member_privilege")
        Observable<BigMemberUserPrivilege> fetchBigMemberUserPrivilege();
    }

    /**
     * This is volatile so that the double-checked lock in getInstance gives other threads a fully
     * built instance.
     */
    private static volatile PrivilegeApi sInstance;

    private final Api mApi;

    private PrivilegeApi(Context context) {
        mApi = SBClient.getInstanceV3(context).getClient().create(Api.class);
    }

    public static PrivilegeApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PrivilegeApi.class) {
                if (sInstance == null) {
                    // Only the application context is kept, so a passed Activity isn't held by the
                    // singleton. Later calls with any other context get this same instance.
                    sInstance = new PrivilegeApi(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public Observable<UserPrivilegeList> fetchUserPrivileges(String userAgent) {
        return mApi.fetchUserPrivileges(userAgent);
    }

    /** The privilege card shown in the user's drawer. */
    public Observable<AppPrivilege> fetchAppPrivilege() {
        return mApi.fetchAppPrivilege();
    }

    /** The user's big-membership privilege; fails when the user has none. */
    public Observable<BigMemberUserPrivilege> fetchBigMemberUserPrivilege() {
        return mApi.fetchBigMemberUserPrivilege();
    }
}
