/*
 * These are static pass-throughs to UserStore with no caching. getUser and currentUser make the
 * same UserStore.getUser call, and getUserId reads the id from the same store.
 */
package account;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;

/**
 * The signed-in user as UserStore keeps it.
 */
public class AccountHelper {

    @NonNull
    public static User getUser(Context context) {
        return UserStore.getUser(context);
    }

    @NonNull
    public static User currentUser(Context context) {
        return UserStore.getUser(context);
    }

    public static long getUserId(Context context) {
        return UserStore.getUserId(context);
    }
}
