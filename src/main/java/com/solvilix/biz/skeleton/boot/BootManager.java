/*
 * Links the BootLoader built at application start with the later privacy acceptance. attach stores
 * the loader and resets the once-flag. init then runs the loader's privacy step at most once until
 * the next attach, and does nothing before any attach. The acceptance is saved in private
 * preferences, and isPrivacyAccepted reads it back with false as the default.
 */
package com.solvilix.biz.skeleton.boot;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide access to the boot loader. init runs the privacy-accepted step once per process and
 * remembers the acceptance, so later launches run it during application start.
 */
public class BootManager {
    private static final String PREFS_NAME = "skeleton_boot";
    private static final String KEY_PRIVACY_ACCEPTED = "privacy_accepted";

    private static final BootManager INSTANCE = new BootManager();

    private BootLoader mBootLoader;
    private boolean mPrivacyInitDone;

    public static BootManager getInstance() {
        return INSTANCE;
    }

    synchronized void attach(BootLoader bootLoader) {
        mBootLoader = bootLoader;
        mPrivacyInitDone = false;
    }

    boolean isPrivacyAccepted(Context context) {
        return prefs(context).getBoolean(KEY_PRIVACY_ACCEPTED, false);
    }

    public synchronized void init(Context context) {
        if (mBootLoader == null || mPrivacyInitDone) {
            return;
        }
        // Set before the work, so any later call, including one that waited on the lock, returns
        // at once.
        mPrivacyInitDone = true;
        Context appContext = context.getApplicationContext();
        prefs(appContext).edit().putBoolean(KEY_PRIVACY_ACCEPTED, true).apply();
        mBootLoader.initWhenPrivacyAccepted(appContext);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
