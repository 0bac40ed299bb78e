/*
 * Application delegate that creates the skeleton app once the base context is attached and
 * forwards onCreate to it. After its boot work, the skeleton calls dispatchPostBootloaderLoaded,
 * which runs the onPostBootloaderLoaded hook for subclasses.
 */
package com.solvilix.news.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.solvilix.biz.hotload.host.HotLoadApplicationDelegate;

@Keep
public class NewsApplicationDelegate extends HotLoadApplicationDelegate {
    private NewsSkeletonApp mSkeleton;

    public NewsApplicationDelegate(
            Application app,
            int flags,
            boolean tracingEnabled,
            long tracingWaitTimeMillis,
            long tracingTailAddMillis,
            Intent launchIntent) {
        super(app, flags, tracingEnabled, tracingWaitTimeMillis, tracingTailAddMillis, launchIntent);
    }

    /**
     * Final and package-private, so only code in this package can trigger the hook, and subclasses
     * override the hook rather than this method.
     */
    final void dispatchPostBootloaderLoaded(Application application) {
        onPostBootloaderLoaded(application);
    }

    protected void onPostBootloaderLoaded(Application application) {
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        Application app = getApplication();
        mSkeleton = new NewsSkeletonApp(app, this);
        // The skeleton must exist before onCreate, which uses mSkeleton without a null check.
        mSkeleton.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSkeleton.onCreate();
    }
}
