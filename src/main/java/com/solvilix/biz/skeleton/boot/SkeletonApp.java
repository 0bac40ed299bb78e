package com.solvilix.biz.skeleton.boot;

import android.app.Application;
import android.content.Context;

/**
 * Runs the app's boot: the subclass fills a BootLoader, every initializer's init runs in the order
 * added, and the privacy-accepted step follows at once when privacy was accepted on an earlier
 * launch (otherwise the splash runs it through BootManager).
 */
public abstract class SkeletonApp {
    private final Application mApplication;

    public SkeletonApp(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }

    public void onBaseContextAttached(Context base) {
    }

    public void onCreate() {
        BootLoader bootLoader = new BootLoader();
        onConfigureBootLoader(mApplication, bootLoader);
        BootManager bootManager = BootManager.getInstance();
        bootManager.attach(bootLoader);
        bootLoader.init(mApplication);
        if (bootManager.isPrivacyAccepted(mApplication)) {
            bootManager.init(mApplication);
        }
        onCreated(mApplication);
    }

    protected abstract void onConfigureBootLoader(Application application, BootLoader bootLoader);

    protected void onCreated(Application application) {
    }
}
