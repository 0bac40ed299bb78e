package events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvilix.base.http.Model;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;

/**
 * A user signed in. Sent in-app as a local broadcast carrying the user as JSON.
 */
public class LoginEvent {

    static final String ACTION = "com.solvilix.event.LOGIN";
    static final String EXTRA_USER = "user";

    /**
     * null when the broadcast carried no user.
     */
    public final UserV3 user;

    public LoginEvent(Intent intent) {
        String json = intent.getStringExtra(EXTRA_USER);
        user = json == null ? null : Model.fromJson(json, UserV3.class);
    }

    public static void register(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION));
    }
}
