package com.solvilix.base.android;

import android.app.Application;

/**
 * The application context, as AppHolder holds it.
 */
public class AppContextProvider {

    public static Application get() {
        return AppHolder.getApp();
    }
}
