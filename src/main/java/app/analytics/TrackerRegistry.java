/*
 * Static registry holding at most one tracker per concrete class. Reset, flush and identify go to
 * every registered tracker, and a throwable from one is printed without stopping the rest. Lookups
 * fall back to a shared LogTracker.
 */
package app.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

class TrackerRegistry {
    private final static Tracker defaultTracker = new LogTracker();
    private static final Map<Class<? extends Tracker>, Tracker> trackers = new HashMap<>();
    private static String userId;

    static void resetAll() {
        userId = null;
        for (Tracker tracker : trackers.values()) {
            try {
                tracker.clearAlias();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    static void flushAll() {
        for (Tracker tracker : trackers.values()) {
            try {
                tracker.flush();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    static Tracker getTracker(@Nullable Class<? extends Tracker> clazz) {
        // A null class means SensorsTracker, so getDefault returns the log fallback until a
        // SensorsTracker is registered.
        Class<? extends Tracker> type = clazz == null ? SensorsTracker.class : clazz;
        Tracker tracker = trackers.get(type);
        return tracker != null ? tracker : defaultTracker;
    }

    static void register(@NonNull Tracker tracker) {
        // Keyed by runtime class, so registering a second instance of the same class replaces the
        // first.
        trackers.put(tracker.getClass(), tracker);
    }

    static void identify(String alias) {
        userId = alias;
        for (Tracker tracker : trackers.values()) {
            try {
                tracker.identify(alias);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
