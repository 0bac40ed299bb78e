/*
 * Server calls go through a Retrofit API built lazily on first use, while status questions read
 * only the JSON list cached in preferences under the current user's key. saveUserApplets merges
 * incoming applets into that cache by code name, and getAppletStatus and isEnabled reflect only
 * what was last saved there.
 */
package applet;

import android.content.Context;
import android.text.TextUtils;

import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.market.applet.http.RequestUpdateUserApplet;
import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import rx.Observable;
import tinting.SharedPrefsHelper;

/**
 * The AppletService the app registers with the Router. The user's applets and their status come
 * from the server; the local copy is kept per user in the app's preferences, so a status is only
 * what the server last said (no applet stored means none is on).
 */
public class UserAppletService implements AppletService {

    private static final String CODE_NAME_ROOTS = "roots";
    private static final String CODE_NAME_COLLINS = "collins";

    /**
     * Volatile so the double-checked locking in api() never hands another thread a partly built
     * instance.
     */
    private volatile AppletApi api;

    private AppletApi api(Context context) {
        if (api == null) {
            synchronized (this) {
                // Checked again under the lock so two threads racing past the first check do not
                // both create a client.
                if (api == null) {
                    api = SBClient.getInstanceV3(context).getClient().create(AppletApi.class);
                }
            }
        }
        return api;
    }

    @Override
    public Observable<UserApplet> fetchUserApplet(Context context, String appletId, boolean fetchFromServer) {
        // Only when the server is not required does the local list get a look, matching either
        // appletId or id; with no match it still falls through to the server.
        if (!fetchFromServer) {
            for (UserApplet applet : load(context)) {
                if (TextUtils.equals(applet.appletId, appletId) || TextUtils.equals(applet.id, appletId)) {
                    return Observable.just(applet);
                }
            }
        }
        return api(context).fetchUserApplet(appletId);
    }

    @Override
    public Observable<UserAppletList> fetch(Context context) {
        return api(context).fetchUserApplets();
    }

    @Override
    public Observable<UserApplet> follow(Context context, String appletName, boolean follow) {
        RequestUpdateUserApplet request = new RequestUpdateUserApplet();
        // The request carries the inverse flag, so follow=true sends disable=false; appletName
        // fills the code_name path segment.
        request.disable = !follow;
        return api(context).updateUserApplet(appletName, request);
    }

    @Override
    public Observable<UserApplet> setAppletEnabled(Context context, String userAppletId, boolean enabled) {
        RequestUpdateUserApplet request = new RequestUpdateUserApplet();
        // Same update endpoint as follow, with userAppletId placed in the code_name path segment.
        request.disable = !enabled;
        return api(context).updateUserApplet(userAppletId, request);
    }

    /**
     * The applets given replace the stored ones of the same code name; the others stay.
     */
    @Override
    public void saveUserApplets(Context context, UserAppletList list) {
        // A null list or null objects leaves the stored copy untouched.
        if (list == null || list.objects == null) {
            return;
        }
        List<UserApplet> applets = load(context);
        for (UserApplet applet : list.objects) {
            // Walks backwards so removing an index does not skip the next element, and drops every
            // stored copy of that code name: stored [roots, collins, roots] plus a new roots
            // becomes [collins, roots].
            for (int i = applets.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(applets.get(i).codeName, applet.codeName)) {
                    applets.remove(i);
                }
            }
            // Appended after its old copies are gone; if the incoming list repeats a code name,
            // the later entry replaces the earlier one.
            applets.add(applet);
        }
        UserAppletList stored = new UserAppletList();
        stored.objects = applets;
        SharedPrefsHelper.putString(context, key(context), Model.toJson(stored));
    }

    @Override
    public String getAppletStatus(Context context) {
        UserApplet applet = find(context, CODE_NAME_ROOTS);
        return applet == null ? null : applet.status;
    }

    @Override
    public boolean isEnabled(Context context) {
        UserApplet applet = find(context, CODE_NAME_COLLINS);
        // Only IN_USE or IN_TRIAL count as on; SUSPENDED, DISABLED, another status or no stored
        // Collins applet give false.
        return applet != null
                && (TextUtils.equals(applet.status, "IN_USE") || TextUtils.equals(applet.status, "IN_TRIAL"));
    }

    private UserApplet find(Context context, String codeName) {
        for (UserApplet applet : load(context)) {
            // Returns the first stored match in list order.
            if (TextUtils.equals(applet.codeName, codeName)) {
                return applet;
            }
        }
        return null;
    }

    private List<UserApplet> load(Context context) {
        List<UserApplet> applets = new ArrayList<>();
        // A missing key yields the empty default, which is treated as no applets.
        String json = SharedPrefsHelper.getString(context, key(context), "");
        if (!TextUtils.isEmpty(json)) {
            UserAppletList list = Model.fromJson(json, UserAppletList.class);
            if (list != null && list.objects != null) {
                for (UserApplet applet : list.objects) {
                    // Null entries are dropped so callers can read fields without checking each
                    // one.
                    if (applet != null) {
                        applets.add(applet);
                    }
                }
            }
        }
        return applets;
    }

    private static String key(Context context) {
        // The user id in the key keeps each user's applets apart, so a different signed-in user
        // reads a separate list.
        return "user_applets_" + UserHelper.getUserId(context);
    }

    interface AppletApi {
        @GET("market/userapplets")
        Observable<UserAppletList> fetchUserApplets();

        @GET("market/userapplets/{applet_id}")
        Observable<UserApplet> fetchUserApplet(@Path("applet_id") String appletId);

        @PUT("market/userapplets/{code_name}")
        Observable<UserApplet> updateUserApplet(@Path("code_name") String codeName, @Body RequestUpdateUserApplet request);
    }
}
