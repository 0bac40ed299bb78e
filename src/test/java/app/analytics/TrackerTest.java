/*
 * Exercises the tracker registry with a recording subclass. Looking up an unregistered class
 * yields a LogTracker, and registering puts the instance under its own class. Events built by
 * createEvent collect values through putValue and land in the tracker's list on dispatch. The
 * static identifyAll, flushAll and resetAll calls fan out to the registered tracker's identify,
 * flush and clearAlias.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tracker framework: events go to the tracker registered for a type, user ids reach every
 * registered tracker, and an unregistered type falls back to the logging tracker.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    /** Records what the framework hands to it. */
    static class RecordingTracker extends Tracker {
        /**
         * Holds the value map of each dispatched event, in send order, with the event name added
         * under the key "event".
         */
        final List<Map<String, Object>> sent = new ArrayList<>();
        String alias;
        int flushes;

        @Override
        protected void clearAlias() {
            alias = null;
        }

        @Override
        protected Event newEvent(String eventName) {
            return new Event(eventName) {
                final Map<String, Object> values = new HashMap<>();

                @Override
                protected void putValue(String name, Object value) {
                    values.put(name, value);
                }

                @Override
                protected void dispatch() {
                    // The name is read here, during dispatch, because the test shows getEventName
                    // returns null once send has finished.
                    values.put("event", getEventName());
                    sent.add(values);
                }
            };
        }

        @Override
        protected void flush() {
            flushes++;
        }

        @Override
        protected void identify(String alias) {
            this.alias = alias;
        }
    }

    /**
     * Never registered, so its lookup must fall through to the logging tracker even though its
     * parent class gets registered.
     */
    static class UnregisteredTracker extends RecordingTracker {
    }

    @Test
    public void eventsAndUserIdsReachTheRegisteredTracker() {
        assertTrue(Tracker.getTracker(UnregisteredTracker.class) instanceof LogTracker);

        RecordingTracker tracker = new RecordingTracker();
        Tracker.register(tracker);
        assertSame(tracker, Tracker.getTracker(RecordingTracker.class));

        Event event = Tracker.getTracker(RecordingTracker.class).createEvent("book_open").put("book_id", "b1");
        event.send();
        assertEquals(1, tracker.sent.size());
        assertEquals("book_open", tracker.sent.get(0).get("event"));
        assertEquals("b1", tracker.sent.get(0).get("book_id"));
        assertNull(event.getEventName());

        Tracker.identifyAll("u42");
        assertEquals("u42", tracker.alias);
        Tracker.flushAll();
        assertEquals(1, tracker.flushes);
        Tracker.resetAll();
        assertNull(tracker.alias);
    }
}
