package com.solvilix.base.android;

import android.app.Application;

/**
 * The application context, as AppHolder holds it.
 */
public class AppContext {

    public static Application get() {
        return AppHolder.getApp();
    }

    public static Application getContext() {
        return AppHolder.getApp();
    }
}
