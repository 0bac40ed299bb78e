/*
 * Keeps a static list of registered activities in registration order; registering one twice adds
 * it once, and unregistering one not in the list changes nothing.
 */
package com.solvilix.biz.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that registered themselves while they live, oldest first.
 */
public final class ActivityUtils {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private ActivityUtils() {
    }

    public static void register(Activity activity) {
        if (!ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    public static void unregister(Activity activity) {
        ACTIVITIES.remove(activity);
    }
}
