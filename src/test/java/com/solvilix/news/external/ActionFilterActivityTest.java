/*
 * A static block starts the local API server and publishes its address in the app.api.url system
 * property when the class is loaded, before any test runs. The plan test sends the plan action and
 * polls the main looper until the activity finishes, since the user request completes off the main
 * thread. The other test sends ACTION_VIEW and expects the activity to finish with nothing
 * started.
 */
package com.solvilix.news.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solvilix.news.plan.PlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * The plan action from outside fetches the signed-in user's details and opens the plan screen;
 * any other action just closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionFilterActivityTest {

    static {
        try {
            // ApiServer.start throws IOException, a checked exception that may not leave a static
            // initializer, so it is wrapped in ExceptionInInitializerError.
            System.setProperty("app.api.url", ApiServer.start());
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Test
    public void thePlanActionOpensThePlanScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionFilterActivity.class)
                .setAction("com.solvilix.plan.news");
        ActionFilterActivity activity = Robolectric.buildActivity(ActionFilterActivity.class, intent).setup().get();

        // The user details come back off the main thread.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            // The loop runs up to 100 rounds of a 20 ms sleep plus a main-looper idle, about two
            // seconds in all, and stops as soon as the activity finishes.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlanActivity.class.getName(), started.getComponent().getClassName());
        // The plan screen is started with CLEAR_TASK, so it replaces the existing task.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anyOtherActionCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionFilterActivity.class)
                .setAction(Intent.ACTION_VIEW);
        ActionFilterActivity activity = Robolectric.buildActivity(ActionFilterActivity.class, intent).setup().get();

        // For ACTION_VIEW the filter starts nothing and has finished by the end of setup, with no
        // waiting.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
