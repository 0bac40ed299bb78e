package applet;

import android.content.Context;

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

    default void save(Context context, UserAppletList list) {
        saveUserApplets(context, list);
    }

    default void saveApplets(Context context, UserAppletList list) {
        saveUserApplets(context, list);
    }
}
