/*
 * Configures app startup: onConfigureBootLoader sets the release channel and registers boot
 * modules with the loader. onCreated installs a default uncaught-exception handler that logs the
 * crash and then passes it to the handler it replaced. It also stores the time of the first launch
 * in shared preferences.
 */
package com.solvilix.news.common;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.Keep;

import com.solvilix.biz.reading.utils.SharedPrefUtils;
import com.solvilix.biz.skeleton.boot.BootLoader;
import com.solvilix.biz.skeleton.boot.SkeletonApplication;
import com.solvilix.biz.skeleton.boot.module.ApmModule;
import com.solvilix.biz.skeleton.boot.module.AppKeyModule;
import com.solvilix.biz.skeleton.boot.module.IconCache;
import com.solvilix.biz.skeleton.boot.module.NetworkConfigModule;
import com.solvilix.biz.skeleton.boot.module.VersionModule;

import bootmodule.AnalyticsModule;
import bootmodule.NetworkModule;
import bootmodule.PushModule;
import bootmodule.StorageModule;
import bootmodule.TrackingModule;

import channel.ReleaseChannel;

import config.Constants;

import logging.AppLogger;

import share.ShareModule;

@Keep
public class RealNewsApplication extends SkeletonApplication {
    public RealNewsApplication(Application application, int versionstamp, boolean isDebug, long crashTimeThresholdInMillis, long startTimestampMillis, Intent startIntent) {
        super(application, versionstamp, isDebug, crashTimeThresholdInMillis, startTimestampMillis, startIntent);
    }

    @Override
    protected void onConfigureBootLoader(Application app, BootLoader loader) {
        // The channel is set before the modules that are also given the same channel name.
        ReleaseChannel.setChannel("stable64");
        loader.add(new IconCache("https://SENTRY_KEY_PLACEHOLDER@sentry.example/238", Constants.release, "stable64"));
        // The APM module is built and then disabled before it is added.
        ApmModule.Builder builder = new ApmModule.Builder(1741683743415L);
        builder.setEnabled(false);
        loader.add(builder.build());
        // add returns the loader, so the remaining modules are chained in one statement.
        loader
                .add(new NetworkModule())
                .add(new VersionModule("stable64"))
                .add(new AnalyticsModule())
                .add(new PushModule())
                .add(new StorageModule())
                .add(new ShareModule())
                .add(new AppKeyModule("APP_ID_PLACEHOLDER", "flash_reading_android"))
                .add(new TrackingModule());
        // Network configuration is set to prefer IPv4.
        loader.add(new NetworkConfigModule(NetworkConfigModule.builder().setIPv4First()));
    }

    @Override
    protected void onCreated(Application application) {
        super.onCreated(application);

        // The old handler is captured before it is replaced so that the new one can pass crashes
        // on to it.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // Logging is wrapped so that a failure while logging still lets the crash reach
                // the old handler.
                try {
                    String threadInfo = "thread: " + (thread == null ? "unknown" : thread.toString());

                    AppLogger.logError("NewsUncaughtException", threadInfo, ex);
                    // The log is flushed before the crash is passed on, since the old handler may
                    // end the process.
                    AppLogger.flush(true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // With no earlier handler, the crash is only logged.
                if (handler != null) {
                    handler.uncaughtException(thread, ex);
                }
            }
        });
        // 记录首次使用app的时间
        long time = SharedPrefUtils.getLong(application, "sp_key_first_open_app_time", 0L, "solvilix_news_user");
        // 0 is the default for a missing key, so the time is written only on the first launch and
        // kept on later ones.
        if (0 == time) {
            SharedPrefUtils.putLong(application, "sp_key_first_open_app_time", System.currentTimeMillis(), "solvilix_news_user");
        }
    }
}
