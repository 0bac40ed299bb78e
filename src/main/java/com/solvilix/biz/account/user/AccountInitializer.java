/*
 * At start-up this takes the LoginConfig it was constructed with and publishes it statically for
 * the login pages. It registers BayLoginService as the LoginService, and it registers an
 * AccountModuleUiService that opens the account settings web page.
 */
package com.solvilix.biz.account.user;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.solvilix.biz.account.login.BayLoginService;
import com.solvilix.biz.account.user.sdk.login.LoginConfig;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import account.AccountModuleUiService;

import app.init2.AppInitializer;
import locator.ServiceLocator;
import login.LoginService;
import router.Router;

/**
 * Hands the app's login configuration to the account module at start-up.
 */
public class AccountInitializer implements AppInitializer {
    /**
     * Null until init() runs. LoginActivity.getLoginConfig reads it, so login pages need init to
     * have run first.
     */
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
        // The static config is set before the service is registered, so an intent built through
        // LoginService already finds a config.
        sLoginConfig = mLoginConfig;
        ServiceLocator.getInstance().register(LoginService.class, new BayLoginService());
        // The account settings pages are web pages (set-phone is one of them), opened in the web
        // container.
        Router.getInstance().register(AccountModuleUiService.class, new AccountModuleUiService() {
            @Override
            public Intent getAccountSettingIntent(Context context) {
                // The page opens in the web container, with DefaultWebViewListener handling its
                // web events.
                return new WebIntentBuilder(context)
                        .url("https://web.app.example/web/account/settings/")
                        .listener(DefaultWebViewListener.class)
                        .build();
            }
        });
    }
}
