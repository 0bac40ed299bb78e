/*
 * App initializer that sets up the one-key login SDK once privacy terms are accepted. It can also
 * fetch phone info ahead of time for users who are not signed in.
 */
package com.solvilix.biz.shanyan;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.solvilix.biz.common.UserHelper;

import agreement.AgreementProvider;
import app.init2.AppInitializer;
import router.Router;
import startup.WebUrlProvider;

public class ShanYanConfig implements AppInitializer {
    private final String appId;
    private final String appKey;
    private final boolean needPreLogin;
    private final int themeColor;

    public ShanYanConfig(String appId, String appKey) {
        // This short form turns pre-login off and uses a fixed default theme color, the same value
        // ShanYanService starts with.
        this(appId, appKey, false, -14106976);
    }

    public ShanYanConfig(String appId, String appKey, boolean needPreLogin, @ColorInt int themeColor) {
        this.appId = appId;
        this.appKey = appKey;
        this.needPreLogin = needPreLogin;
        this.themeColor = themeColor;
    }

    @Override
    public void initWhenPrivacyAccepted(@NonNull Context appContext) {
        // The theme color is updated on every call, even when the SDK is already set up.
        ShanYanService.setThemeColor(themeColor);
        // Provider registration and init run only on the first call, and later calls skip both.
        if (!ShanYanService.isInitialized()) {
            // The sign-in page links the agreement and the privacy policy from this provider.
            Router.getInstance().register(AgreementProvider.class, new WebUrlProvider());
            // appKey goes into init's third parameter, which ShanYanService stores and returns
            // from getAppName.
            ShanYanService.init(appContext, appId, appKey);
        }

        // Pre-login runs only when it was requested and no user is signed in.
        if (needPreLogin && !UserHelper.isLoggedIn(appContext)) {
            ShanYanService.preLogin();
        }
    }
}
