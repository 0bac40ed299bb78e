package com.solvilix.news.analytics.tracker;

import app.analytics.Tracker;

/**
 * Product analytics of the reading screens, one event per user action, sent from the default
 * Tracker.
 */
public class ProductTracker {

    private static final ProductTracker INSTANCE = new ProductTracker();

    private ProductTracker() {
    }

    public static ProductTracker getInstance() {
        return INSTANCE;
    }

    public void trackBookTabSelected() {
        Tracker.getDefault().createEvent("product_book_tab_select").send();
    }
}
