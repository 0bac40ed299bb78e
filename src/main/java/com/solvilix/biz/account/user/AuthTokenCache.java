/*
 * Reads and clears an auth token stored encrypted in private SharedPreferences named
 * "solvilix_auth", under the key "auth_token_info". getToken loads the stored JSON and parses it
 * into EncryptTokenInfo. It then derives a key from the app's package name and decrypts the
 * ciphertext with the stored IV through SecurityToken. clearToken writes an empty string to the
 * same entry, and getToken treats that as blank and returns an empty token. Both go through the
 * pref helpers, which return the default or write nothing when the context is null.
 */
package com.solvilix.biz.account.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.utils.PackageKeyDeriver;
import com.solvilix.lib.anr.mt.MethodTrace;
import com.solvilix.yasc.SecurityToken;

import org.apache.commons.lang.StringUtils;

public class AuthTokenCache {

    /**
     * 获取Token
     */
    public static String getToken(Context context) {
        MethodTrace.enter(32426);
        // A blank entry, a null context or any exception during parsing, key derivation or
        // decryption leaves this empty string as the result.
        String tokenString = "";
        try {
            String jsonInfo = getStringPref(context, "auth_token_info", "");
            if (StringUtils.isNotBlank(jsonInfo)) {
                EncryptTokenInfo info = Model.fromJson(jsonInfo, EncryptTokenInfo.class);
                // The key depends only on the package name, so whatever stored this entry must
                // have derived it the same way for decryption to succeed.
                String key = PackageKeyDeriver.deriveKey(context.getPackageName());
                SecurityToken token = new SecurityToken(key);
                tokenString = token.decrypt(info.getEncryptedStr(), info.getIv());
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so callers see only the empty string and cannot
            // tell a failure from an absent token.
            e.printStackTrace();
        }
        MethodTrace.exit(32426);
        return tokenString;

    }

    /**
     * 清除Token
     */
    public static void clearToken(Context context) {
        MethodTrace.enter(32427);
        // The entry is blanked, not removed. The key stays present, but getToken's isNotBlank
        // check treats it as having no token.
        putStringPref(context, "auth_token_info", "");
        MethodTrace.exit(32427);
    }

    /**
     * Holds the ciphertext and IV that getToken obtains by parsing the stored JSON with
     * Model.fromJson.
     */
    private static class EncryptTokenInfo extends Model {
        private String mEncryptedStr;
        private String mIv;

        private EncryptTokenInfo(String encryptedStr, String iv) {
            MethodTrace.enter(32421);
            mEncryptedStr = encryptedStr;
            mIv = iv;
            MethodTrace.exit(32421);
        }

        public String getEncryptedStr() {
            MethodTrace.enter(32422);
            String mEncryptedStr = this.mEncryptedStr;
            MethodTrace.exit(32422);
            return mEncryptedStr;
        }

        public String getIv() {
            MethodTrace.enter(32423);
            String mIv = this.mIv;
            MethodTrace.exit(32423);
            return mIv;
        }

    }

    private static String getStringPref(Context context, String name, String defaultVal) {
        MethodTrace.enter(32430);
        final String PREFERENCE_KEY = "solvilix_auth";
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE);
            String value = prefs.getString(name, defaultVal);
            MethodTrace.exit(32430);
            return value;
        }
        MethodTrace.exit(32430);
        return defaultVal;
    }

    @SuppressLint("ApplySharedPref")
    private static void putStringPref(Context context, String name, String value) {
        MethodTrace.enter(32429);
        final String PREFERENCE_KEY = "solvilix_auth";
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(name, value);
            // commit writes synchronously before returning; the ApplySharedPref lint suppression
            // on this method permits that instead of apply.
            editor.commit();
        }
        MethodTrace.exit(32429);
    }
}
