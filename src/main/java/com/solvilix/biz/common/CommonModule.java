package com.solvilix.biz.common;

import android.app.Application;

/**
 * The common biz module: keeps the Application its helpers run against.
 */
public class CommonModule {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
