package tracking;

import androidx.annotation.NonNull;

import app.analytics.Event;
import app.analytics.Tracker;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends analytics events: a one-call error report, or an event built with properties and then tracked.
 */
public final class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /** Reports the event with its error name. */
    public static void track(String event, String error) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("error", error);
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Starts an event of the given name on the default tracker; track() sends it. */
    public Builder event(String eventName) {
        return new Builder(Tracker.getDefault().createEvent(eventName));
    }

    public static final class Builder {
        private final Event event;

        Builder(Event event) {
            this.event = event;
        }

        public Builder put(@NonNull String name, Object value) {
            event.put(name, value);
            return this;
        }

        public void track() {
            event.send();
        }
    }
}
