package tracker;

import app.analytics.Event;
import app.analytics.Tracker;

/**
 * Entry to the analytics events of the default tracker: event(name) gives an event to put values
 * on and send().
 */
public final class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public static EventTracker get() {
        return INSTANCE;
    }

    public static EventTracker instance() {
        return INSTANCE;
    }

    public Event event(String eventName) {
        return Tracker.getDefault().createEvent(eventName);
    }

    /**
     * The same as event(eventName).
     */
    public Event track(String eventName) {
        return event(eventName);
    }
}
