/*
 * Swaps a Recorder into TrackerRegistry's private static tracker map by reflection, in place of
 * the SensorsTracker entry, and drives TrackHelper's scroll events through it. Recorder turns each
 * event into a "name:key=value" string, so the asserts compare plain text. The finally block puts
 * the previous tracker back, or removes the entry if there was none, so the registry is restored
 * even when an assert fails.
 */
package tracking;

import static org.junit.Assert.assertEquals;

import app.analytics.Event;
import app.analytics.SensorsTracker;
import app.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Book detail scroll events: each region of the page is reported to the default tracker once, and
 * again only after a new page resets the flags.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackHelperTest {

    /** Takes the default (Sensors) tracker's place and keeps what reaches it. */
    static class Recorder extends Tracker {
        /**
         * Filled by dispatch in the order events are sent.
         */
        final List<String> sent = new ArrayList<>();

        @Override
        protected void clearAlias() {
        }

        @Override
        protected Event newEvent(String eventName) {
            return new Event(eventName) {
                private final StringBuilder values = new StringBuilder();

                @Override
                protected void putValue(String name, Object value) {
                    // Pairs are appended with no separator between them. Every event in this test
                    // carries a single value, so the string stays readable.
                    values.append(name).append('=').append(value);
                }

                @Override
                protected void dispatch() {
                    sent.add(getEventName() + ":" + values);
                }
            };
        }

        @Override
        protected void flush() {
        }

        @Override
        protected void identify(String alias) {
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void eachRegionIsReportedOncePerPage() throws Exception {
        Field field = Class.forName("app.analytics.TrackerRegistry").getDeclaredField("trackers");
        field.setAccessible(true);
        Map<Class<? extends Tracker>, Tracker> trackers = (Map<Class<? extends Tracker>, Tracker>) field.get(null);
        Tracker previous = trackers.get(SensorsTracker.class);
        Recorder recorder = new Recorder();
        trackers.put(SensorsTracker.class, recorder);
        try {
            TrackHelper helper = TrackHelper.getInstance();
            // Flags are reset first because TrackHelper is a shared instance and may carry flags
            // from earlier use.
            helper.resetScrollFlags();
            helper.trackScrollDown("目录");
            helper.trackScrollDown("书评");
            helper.trackScrollDown("目录");
            // Of these four calls only the first 目录 and 书评 are sent: the repeated 目录 is held back
            // by its flag, and unknown sends nothing.
            helper.trackScrollDown("unknown");
            assertEquals(2, recorder.sent.size());
            assertEquals("RDreading_BookProductDetail_ScrollDown:scroll_position=目录", recorder.sent.get(0));

            helper.resetScrollFlags();
            helper.trackScrollDown("目录");
            // After a reset the same region is sent again, which gives the third event.
            assertEquals(3, recorder.sent.size());
        } finally {
            if (previous != null) {
                trackers.put(SensorsTracker.class, previous);
            } else {
                trackers.remove(SensorsTracker.class);
            }
        }
    }
}
