/*
 * Keeps one static list of listeners and passes each dispatched event action, with its context, to
 * them in registration order.
 */
package events2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * App Event 派发器
 */
public class AppEventDispatcher {
    /**
     * Shared across the whole process and unsynchronized. A listener registered twice receives
     * each event twice, and one unregister call removes only one copy.
     */
    private static final List<AppEventListener> listeners = new ArrayList<>();

    /**
     * 派发 AppEvent 给有注册的监听者
     *
     * @param eventAction 事件具体动作
     */
    public static void dispatch(Context context, String eventAction) {
        for (AppEventListener listener : listeners) {
            listener.onAppEvent(context, eventAction);
        }
    }

    public static void registerListener(AppEventListener listener) {
        listeners.add(listener);
    }

    public static void unregisterListener(AppEventListener listener) {
        listeners.remove(listener);
    }

}
