/*
 * Uses Robolectric's paused main looper to advance time past the splash delay and capture which
 * activity is started. The first test checks the target page and its URL extra, and that the
 * splash finishes. The second recreates the splash before the delay expires. Counting started
 * intents at application level then shows that only one page is opened.
 */
package com.solvilix.news.readplan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvilix.biz.web.SolvilixWebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The plan splash holds for three seconds, then opens the plan recommendation page. */
@RunWith(RobolectricTestRunner.class)
public class PlanSplashActivityTest {

    @Test
    public void opensTheRecommendationPageAfterThreeSeconds() {
        // setup runs the lifecycle through resume, which schedules the delayed navigation on the
        // main looper.
        PlanSplashActivity activity = Robolectric.buildActivity(PlanSplashActivity.class,
                PlanSplashActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Advancing 3100 ms moves the clock just past the three-second delay, so the posted
        // navigation runs.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), web.getComponent().getClassName());
        // The page URL travels in the "url" extra of the web page activity.
        assertEquals("https://web.reader.example/reading-next/operation/vip-recommend",
                web.getStringExtra("url"));
        // The splash finishes itself after handing over, so back does not return to it.
        assertTrue(activity.isFinishing());
    }

    /** A splash recreated within the three seconds (e.g. rotated) opens the page once. */
    @Test
    public void opensThePageOnceWhenRecreated() {
        // The controller is kept, instead of only the activity, so the splash can be recreated.
        ActivityController<PlanSplashActivity> splash = Robolectric.buildActivity(PlanSplashActivity.class,
                PlanSplashActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        // Recreating replaces the activity instance before the delay expires; the old and new
        // instances share the same looper clock.
        splash.recreate();
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        // The application shadow is used because a recreated activity is a new object. Each
        // getNextStartedActivity call removes one intent from the queue, so one non-null result
        // followed by null means exactly one start.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertNotNull(app.getNextStartedActivity());
        assertNull(app.getNextStartedActivity());
    }
}
