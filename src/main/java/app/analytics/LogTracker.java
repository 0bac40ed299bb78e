/*
 * Fallback tracker that writes calls to the Android debug log and sends nothing; the registry
 * returns it when no tracker of the requested class is registered.
 */
package app.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 只打印日志的 Tracker, 没有注册对应 Tracker 时作为默认 Tracker 返回
 */
public class LogTracker extends Tracker {

    @Override
    protected void clearAlias() {
        Log.d("DefaultTracker", "clear alias");
    }

    @Override
    public Event newEvent(String eventName) {
        return new LogEvent(eventName);
    }

    @Override
    protected void flush() {

    }

    @Override
    protected void identify(String alias) {
        Log.d("DefaultTracker", "set alias: " + alias);
    }

    private static class LogEvent extends Event {

        /**
         * Created on the first put, so an event with no values logs "values: null".
         */
        private Map<String, Object> values = null;

        protected LogEvent(String name) {
            super(name);
        }

        @Override
        protected void putValue(String name, Object value) {
            if (values == null) {
                values = new HashMap<>();
            }
            values.put(name, value);
        }

        @Override
        protected void dispatch() {
            Log.d("DefaultTracker", "event: " + eventName + ", values: " + values);
            // Clears the name and values after logging; send then clears the name a second time.
            eventName = null;
            if (values != null) {
                values.clear();
            }
        }
    }
}
