/*
 * Writes the Weibo token's uid, token string and expiry time to private preferences, reads them
 * back into a new Oauth2AccessToken, and clears the whole file to forget them.
 */
package com.solvilix.biz.sns;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token of the signed-in Weibo account on the device.
 */
public final class SnsAuthHelper {

    private static final String PREFS = "sns_weibo_auth";

    private SnsAuthHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // A null token leaves any stored token in place.
        if (token == null) {
            return;
        }
        prefs(context).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putLong("expires_in", token.getExpiresTime())
                .apply();
    }

    /**
     * The stored token; an empty one (not valid) when none is stored.
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences prefs = prefs(context);
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(prefs.getString("uid", ""));
        token.setToken(prefs.getString("access_token", ""));
        // The key is named expires_in, but it holds the value written from getExpiresTime, and
        // reading sets that same field back.
        token.setExpiresTime(prefs.getLong("expires_in", 0));
        return token;
    }

    public static void clearAccessToken(Context context) {
        prefs(context).edit().clear().apply();
    }
}
