package com.solvilix.core.apm;

import android.content.Context;

import app.crashreport.SentryReporter;
import account.AccountHelper;

/**
 * APM settings applied once the home screen is up. configSentry tags the crash reports with the
 * signed-in user; with nobody signed in (id 0) nothing is set.
 */
public class ApmManager {

    private static volatile ApmManager instance;

    public static ApmManager getInstance() {
        if (instance == null) {
            synchronized (ApmManager.class) {
                if (instance == null) {
                    instance = new ApmManager();
                }
            }
        }
        return instance;
    }

    public void configSentry(Context context) {
        long userId = AccountHelper.getUserId(context);
        if (userId > 0) {
            SentryReporter.setUserId(String.valueOf(userId));
        }
    }
}
