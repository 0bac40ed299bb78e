package com.solvilix.biz.account.login;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.solvilix.biz.account.user.single.LoginStep;

import login.LoginService;

/**
 * The account module's sign-in entry: the home step of the login page.
 */
public class BayLoginService implements LoginService {

    @NonNull
    @Override
    public Intent createBayLoginIntent(@NonNull Activity activity) {
        return LoginActivity.createIntent(activity, LoginStep.HOME, null);
    }
}
