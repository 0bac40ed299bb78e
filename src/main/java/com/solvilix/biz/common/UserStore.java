/*
 * Keeps the signed-in user as one JSON string in a private SharedPreferences file and caches the
 * parsed User in a static field. getUser loads the cache on first use and setUser replaces both
 * the cache and the stored JSON. Every id, key and login query goes through getUser, so all of
 * them see the same cached object.
 */
package com.solvilix.biz.common;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.solvilix.base.http.Model;
import com.solvilix.biz.model.User;

/**
 * The signed-in user, kept as JSON in SharedPreferences. With nobody signed in getUser() gives an
 * empty User whose id is 0.
 */
public class UserStore {
    private static final String PREFS = "solvilix_user_store";
    private static final String KEY_USER = "current_user";

    /**
     * Shared by every caller and read from disk only while null; getUser and setUser, both
     * synchronized, are the only methods that write it.
     */
    private static User sUser;

    private static SharedPreferences prefs(Context context) {
        // Going through the application context opens the same preferences file whichever Context
        // the caller passes.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @NonNull
    public static synchronized User getUser(Context context) {
        if (sUser == null) {
            String json = prefs(context).getString(KEY_USER, null);
            User user = null;
            if (json != null) {
                // JSON that cannot be parsed leaves user null, so it is read as if nobody had
                // signed in.
                try {
                    user = Model.fromJson(json, User.class);
                } catch (Exception ignored) {
                }
            }
            // An empty User is cached too, so preferences are not read again until setUser runs.
            sUser = user == null ? new User() : user;
        }
        return sUser;
    }

    public static synchronized void setUser(Context context, User user) {
        // The cache changes at once, while apply() writes to disk in the background, so reads in
        // this process see the new user straight away.
        sUser = user == null ? new User() : user;
        if (user == null) {
            prefs(context).edit().remove(KEY_USER).apply();
        } else {
            prefs(context).edit().putString(KEY_USER, Model.toJson(user)).apply();
        }
    }

    public static void updateCurrentUser(Context context, User user) {
        setUser(context, user);
    }

    public static long getUserId(Context context) {
        return getUser(context).userId;
    }

    /**
     * A key part for per-user settings: the user's id.
     */
    public static String getUserKey(Context context) {
        return String.valueOf(getUserId(context));
    }

    public static boolean isLoggedIn(Context context) {
        // Only an id of exactly 0 counts as signed out; any other value, negative ones included,
        // counts as signed in.
        return getUserId(context) != 0;
    }
}
