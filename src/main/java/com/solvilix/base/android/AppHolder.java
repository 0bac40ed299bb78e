package com.solvilix.base.android;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * Holds the Application for code that has no context of its own. The app hands it over with
 * init() when it starts.
 */
public class AppHolder {
    private static Application sApp;

    public static void init(Application application) {
        sApp = application;
    }

    @SuppressLint("PrivateApi")
    public static Application getApp() {
        if (sApp == null) {
            // Before init() (another process, early providers) the process's Application is asked
            // from the framework.
            try {
                sApp = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return sApp;
    }

    public static Application get() {
        return getApp();
    }

    public static Application getInstance() {
        return getApp();
    }

    public static Application getContext() {
        return getApp();
    }

    public static Application getAppContext() {
        return getApp();
    }
}
