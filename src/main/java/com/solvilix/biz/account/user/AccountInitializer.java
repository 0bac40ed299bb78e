package com.solvilix.biz.account.user;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solvilix.biz.account.login.BayLoginService;
import com.solvilix.biz.account.user.sdk.login.LoginConfig;

import app.init2.AppInitializer;
import locator.ServiceLocator;
import login.LoginService;

/**
 * Hands the app's login configuration to the account module at start-up.
 */
public class AccountInitializer implements AppInitializer {
    private static LoginConfig sLoginConfig;

    private final LoginConfig mLoginConfig;

    public AccountInitializer(LoginConfig loginConfig) {
        mLoginConfig = loginConfig;
    }

    public static LoginConfig getLoginConfig() {
        return sLoginConfig;
    }

    @Override
    public void init(@NonNull Context context) {
        sLoginConfig = mLoginConfig;
        ServiceLocator.getInstance().register(LoginService.class, new BayLoginService());
    }
}
