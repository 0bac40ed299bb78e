package events;

import de.greenrobot.event.EventBus;

/**
 * Posts events on the app's event bus; a registered subscriber receives them in its onEvent...
 * methods (onEventMainThread on the main thread).
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
