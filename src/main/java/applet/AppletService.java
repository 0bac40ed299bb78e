package applet;

import android.content.Context;
import android.content.Intent;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.web.SolvilixWebPageActivity;

import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;

import rx.Observable;

/**
 * Service of the user's applets (add-on dictionaries and the like), registered with the Router by the
 * applet module at start-up.
 */
public interface AppletService {

    /** The user's applet with the given id, from the local copy or, when asked, from the server. */
    Observable<UserApplet> fetchUserApplet(Context context, String appletId, boolean fetchFromServer);

    /** All applets of the user. */
    Observable<UserAppletList> fetch(Context context);

    /** Follows (turns on) the applet of the given name. */
    Observable<UserApplet> follow(Context context, String appletName, boolean follow);

    /** Stores the user's applets locally. */
    void saveUserApplets(Context context, UserAppletList list);

    /** Status of the root-word applet: "IN_USE", "IN_TRIAL", "SUSPENDED", "DISABLED" or null. */
    String getAppletStatus(Context context);

    /** Whether the Collins applet is on for the user. */
    boolean isEnabled(Context context);

    /** All applets of the user (the same list as {@link #fetch}). */
    default Observable<UserAppletList> fetchUserApplets(Context context) {
        return fetch(context);
    }

    /** Turns the user's applet of the given id on or off; the server answers with the applet's new status. */
    default Observable<UserApplet> setAppletEnabled(Context context, String userAppletId, boolean enabled) {
        return Observable.error(new UnsupportedOperationException("setAppletEnabled"));
    }

    /** The web page of the applet of the given code name, where it is bought or renewed. */
    default Intent createAppletIntent(Context context, String codeName) {
        return SolvilixWebPageActivity.createIntent(context, SBClient.BASE_WEB_URL + "market/applets/" + codeName + "/");
    }

    default void save(Context context, UserAppletList list) {
        saveUserApplets(context, list);
    }

    default void saveApplets(Context context, UserAppletList list) {
        saveUserApplets(context, list);
    }
}
