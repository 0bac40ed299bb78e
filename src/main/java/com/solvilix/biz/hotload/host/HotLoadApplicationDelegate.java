/*
 * Holds the Application it was constructed with and offers empty lifecycle hooks.
 * HotLoadApplication creates it by reflection, looking up its constructor by exact parameter
 * types.
 */
package com.solvilix.biz.hotload.host;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * The application's real lifecycle, created by HotLoadApplication through the constructor below.
 */
public class HotLoadApplicationDelegate {
    private final Application mApplication;

    /**
     * Keep exactly this parameter order and these types (Application, int, boolean, long, long,
     * Intent). Otherwise HotLoadApplication's getConstructor lookup fails and it throws
     * IllegalStateException.
     */
    public HotLoadApplicationDelegate(
            Application app,
            int flags,
            boolean tracingEnabled,
            long tracingWaitTimeMillis,
            long tracingTailAddMillis,
            Intent launchIntent) {
        mApplication = app;
    }

    public Application getApplication() {
        return mApplication;
    }

    public void onBaseContextAttached(Context base) {
    }

    public void onCreate() {
    }
}
