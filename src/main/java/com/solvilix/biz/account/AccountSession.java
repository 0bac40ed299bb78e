package com.solvilix.biz.account;

import android.content.Context;

/**
 * The account a phone sign-up created: its phone number and password, kept for the next sign-in.
 */
public class AccountSession {

    private static final String PREFS = "biz_account_session";

    public static void save(Context context, String phone, String password) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("phone", phone)
                .putString("password", password)
                .apply();
    }
}
