package com.solvilix.news.article.news.log;

import android.content.Context;

import app.analytics.Tracker;

/**
 * Analytics events of the short news screens. Each call sends one event from the default Tracker;
 * the context is not kept.
 */
public class NewsEventLogger {

    public static void logNewsTabShown(Context context) {
        Tracker.getDefault().createEvent("news_tab_show").send();
    }
}
