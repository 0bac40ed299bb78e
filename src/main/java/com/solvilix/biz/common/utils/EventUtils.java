package com.solvilix.biz.common.utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * Signs a screen on to and off the app's event bus. A screen is signed on once; one with no onEvent
 * methods hears nothing, so signing it on is a no-op rather than an error.
 */
public final class EventUtils {

    private EventUtils() {
    }

    public static void register(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            return;
        }
        try {
            EventBusUtils.register(subscriber);
        } catch (EventBusException noEventMethods) {
            // nothing on the bus is for this subscriber
        }
    }

    public static void unregister(Object subscriber) {
        EventBusUtils.unregister(subscriber);
    }
}
