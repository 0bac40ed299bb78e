/*
 * Keeps one static list of listeners and passes each progress or message change to every
 * registered listener, in registration order.
 */
package events;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
    private static final List<EventListener> listeners = new ArrayList<>();

    public static void register(EventListener listener) {
        // Registering a listener twice adds it twice, so it is notified twice; unregister removes
        // one occurrence.
        listeners.add(listener);
    }

    public static void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public static void notifyProgress(int before, int after) {
        for (EventListener item : listeners) {
            try {
                item.onProgress(before, after);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public static void notifyMessage(String before, String after) {
        for (EventListener item : listeners) {
            try {
                item.onMessage(before, after);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
