package com.solvilix.base.android;

import android.app.Application;

/**
 * The application context, as AppHolder holds it.
 */
public class AppContextHolder {

    public static Application getContext() {
        return AppHolder.getApp();
    }
}
