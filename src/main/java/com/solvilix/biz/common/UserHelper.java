/*
 * Static pass-throughs to UserStore, so every answer comes from that store's single cached user.
 * Several names reach the same call: getUser, getCurrentUser and user read the user; getUserId,
 * userId, from and getAccount read its id; isLoggedIn, isLogin and checkLogin test it.
 */
package com.solvilix.biz.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solvilix.biz.model.User;

/**
 * Reads and saves the signed-in user (see UserStore).
 */
public class UserHelper {

    @NonNull
    public static User getUser(Context context) {
        return UserStore.getUser(context);
    }

    @NonNull
    public static User getCurrentUser(Context context) {
        return UserStore.getUser(context);
    }

    @NonNull
    public static User user(Context context) {
        return UserStore.getUser(context);
    }

    /**
     * Passing null clears the stored user, as UserStore.setUser does.
     */
    public static void saveUser(Context context, User user) {
        UserStore.setUser(context, user);
    }

    public static long getUserId(Context context) {
        return UserStore.getUserId(context);
    }

    public static long userId(Context context) {
        return UserStore.getUserId(context);
    }

    public static long from(Context context) {
        return UserStore.getUserId(context);
    }

    public static long getAccount(Context context) {
        return UserStore.getUserId(context);
    }

    public static String getUserIdString(Context context) {
        // Gives "0" when the stored id is 0, the id that isLoggedIn treats as signed out.
        return String.valueOf(UserStore.getUserId(context));
    }

    public static String getUserKey(Context context) {
        return UserStore.getUserKey(context);
    }

    /**
     * Prefix of the per-user preference keys: the user's id and an underscore.
     */
    public static String getPrefix(Context context) {
        // For user id 42 this gives "42_", so one user's keys never share a prefix with another's,
        // such as id 4 giving "4_".
        return UserStore.getUserKey(context) + "_";
    }

    public static boolean isLoggedIn(Context context) {
        return UserStore.isLoggedIn(context);
    }

    public static boolean isLogin(Context context) {
        return UserStore.isLoggedIn(context);
    }

    public static boolean checkLogin(Context context) {
        return UserStore.isLoggedIn(context);
    }
}
