package com.solvilix.news.pioneer.tracker;

import android.content.Context;

import app.analytics.Tracker;

/**
 * Analytics of the read-mode entry: a web page opened, a recommended news article opened.
 */
public final class PioneerTracker {

    private PioneerTracker() {
    }

    public static void recordUrl(Context context, String url) {
        Tracker.getDefault().createEvent("pioneer_open_url").put("url", url).send();
    }

    public static void recordNewsOpen(Context context) {
        Tracker.getDefault().createEvent("pioneer_open_news").send();
    }
}
