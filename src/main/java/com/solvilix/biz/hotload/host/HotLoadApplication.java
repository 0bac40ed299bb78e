package com.solvilix.biz.hotload.host;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Host application: it does no work of its own and hands every lifecycle call to the delegate
 * whose class is named by a string, so the delegate may come from a hot-loaded dex.
 */
public class HotLoadApplication extends Application {
    private final String mDelegateClassName;
    private HotLoadApplicationDelegate mDelegate;

    protected HotLoadApplication(String delegateClassName) {
        mDelegateClassName = delegateClassName;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mDelegate = createDelegate();
        mDelegate.onBaseContextAttached(base);
    }

    private HotLoadApplicationDelegate createDelegate() {
        try {
            Class<?> delegateClass = Class.forName(mDelegateClassName, false, getClassLoader());
            return (HotLoadApplicationDelegate) delegateClass
                    .getConstructor(Application.class, int.class, boolean.class, long.class, long.class, Intent.class)
                    .newInstance(this, 0, false, SystemClock.elapsedRealtime(), System.currentTimeMillis(), null);
        } catch (Exception e) {
            throw new IllegalStateException("create delegate " + mDelegateClassName + " failed", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDelegate.onCreate();
    }
}
