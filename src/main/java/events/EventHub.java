package events;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus: subscribers receive posted events in their onEvent... methods.
 */
public class EventHub {
    private static final EventHub sInstance = new EventHub();

    public static EventHub getInstance() {
        return sInstance;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Throws when the subscriber has no onEvent... method.
     */
    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
