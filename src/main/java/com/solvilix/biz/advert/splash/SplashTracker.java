/*
 * Sends analytics events for splash views and clicks. Each event carries a short app name taken
 * from the running package, plus the splash id.
 */
package com.solvilix.biz.advert.splash;

import android.content.Context;

import app.analytics.Tracker;

public class SplashTracker {

    public static void trackSplashClick(Context context, String splashId) {
        // A package not matched below keeps the label unknown; the checks are exact string
        // matches.
        String appName = "unknown";
        String packageName = context.getPackageName();
        if ("com.solvilix.words".equals(packageName)) {
            appName = "words";
        }
        if ("com.solvilix.news".equals(packageName)) {
            appName = "news";
        }
        if ("com.solvilix.listen".equals(packageName)) {
            appName = "listen";
        }
        if ("com.solvilix.sentence".equals(packageName)) {
            appName = "sentence";
        }
        if ("com.solvilix.speak".equals(packageName)) {
            appName = "speak";
        }
        if ("com.solvilix.reader".equals(packageName)) {
            appName = "reader";
        }

        // The event is built and sent right away through the default tracker.
        Tracker.getDefault()
                .createEvent("op_splash_click")
                .put("app_name", appName)
                .put("splash_id", splashId)
                .send();
    }

    /**
     * Uses the same package-to-name mapping as trackSplashClick and differs only in the event
     * name, so a new app must be added in both methods.
     */
    public static void trackSplashView(Context context, String splashId) {
        String appName = "unknown";
        String packageName = context.getPackageName();
        if ("com.solvilix.words".equals(packageName)) {
            appName = "words";
        }
        if ("com.solvilix.news".equals(packageName)) {
            appName = "news";
        }
        if ("com.solvilix.listen".equals(packageName)) {
            appName = "listen";
        }
        if ("com.solvilix.sentence".equals(packageName)) {
            appName = "sentence";
        }
        if ("com.solvilix.speak".equals(packageName)) {
            appName = "speak";
        }
        if ("com.solvilix.reader".equals(packageName)) {
            appName = "reader";
        }
        Tracker.getDefault()
                .createEvent("op_splash_view")
                .put("app_name", appName)
                .put("splash_id", splashId)
                .send();
    }
}
