/*
 * A Robolectric test that resolves the renewal return link through the package manager to check
 * that the manifest routes it to SchemeFilterActivity. It then launches that activity with the
 * link while a recorder is registered on the default EventBus. Finally it checks that exactly one
 * successful AutoSubscribeEvent arrived and that the activity is finishing.
 */
package com.solvilix.biz.reading.common.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import readingevent.AutoSubscribeEvent;

/**
 * The payment app's return link for an automatic renewal opens the reading link handler, which
 * tells the app the renewal was set up and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeFilterActivityTest {

    /**
     * EventBus of this generation finds subscribers by public methods named onEvent, so the class
     * and method must stay public with that name.
     */
    public static class Recorder {
        final List<AutoSubscribeEvent> events = new ArrayList<>();

        public void onEvent(AutoSubscribeEvent event) {
            events.add(event);
        }
    }

    @Test
    public void theAutoSubscribeReturnLinkReportsSuccessAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.biz.reading://book/zfb_auto_subscribe_success"))
                .setPackage(app.getPackageName());
        // Restricting the intent to the app's own package makes this resolve against the app's
        // manifest filters only.
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(SchemeFilterActivity.class.getName(), target.activityInfo.name);

        Recorder recorder = new Recorder();
        // Registered before the activity is built because the event is posted during setup;
        // unregistered in finally because the default bus is process-wide and would keep the
        // recorder across tests.
        EventBus.getDefault().register(recorder);
        try {
            SchemeFilterActivity activity = Robolectric.buildActivity(SchemeFilterActivity.class, link).setup().get();
            // The event is delivered synchronously during setup, so the count can be checked with
            // no looper idling.
            assertEquals(1, recorder.events.size());
            assertTrue(recorder.events.get(0).success);
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(recorder);
        }
    }
}
