/*
 * Checks AppEventDispatcher's register, dispatch and unregister cycle. The listener adds each
 * event action to a list. One event is dispatched while the listener is registered and one after
 * it is unregistered in finally, and only the first must arrive.
 */
package events2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A registered listener receives each dispatched event until it unregisters.
 */
@RunWith(RobolectricTestRunner.class)
public class AppEventDispatcherTest {

    @Test
    public void registeredListenerReceivesDispatchedEvents() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> received = new ArrayList<>();
        AppEventListener listener = (context, eventAction) -> received.add(eventAction);
        AppEventDispatcher.registerListener(listener);
        try {
            AppEventDispatcher.dispatch(app, "login");
        } finally {
            AppEventDispatcher.unregisterListener(listener);
        }
        // Sent after unregistering, so it must not reach the list.
        AppEventDispatcher.dispatch(app, "logout");
        assertEquals(List.of("login"), received);
    }
}
