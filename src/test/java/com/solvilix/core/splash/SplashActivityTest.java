/*
 * Drives SplashActivity through a SplashConfig built by config(), whose lambdas record into the
 * test's lists. The navigator records each Destination and returns an Intent whose action names
 * it, the boot step records the activity it boots, and the last lambda returns the given
 * abnormal-start intent or null. Each test initializes the config with the application, starts the
 * activity and idles the main looper so posted work runs. tearDown clears the config held
 * statically by SplashActivity so it does not carry into the next test.
 */
package com.solvilix.core.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * The launcher splash: abnormal starts go elsewhere; a first run shows the privacy notice and boots
 * once it is accepted; then the navigator picks the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Filled by the navigator lambda; its size is how many times the splash navigated.
     */
    private final List<Destination> destinations = new ArrayList<>();
    /**
     * Filled by the boot lambda; while empty, nothing privacy-gated has run.
     */
    private final List<Activity> initialized = new ArrayList<>();

    private SplashConfig config(Intent abnormal) {
        return new SplashConfig(
                (destination, activity) -> {
                    destinations.add(destination);
                    // For Destination.Login the action is "next.Login", so the started intent
                    // shows which destination was chosen.
                    return new Intent("next." + destination.getClass().getSimpleName());
                },
                Collections.emptyList(),
                activity -> {
                    initialized.add(activity);
                    return Unit.INSTANCE;
                },
                activity -> abnormal);
    }

    @After
    public void tearDown() {
        SplashActivity.setConfig(null);
    }

    @Test
    public void signedOutUserIsSentToLogin() {
        // With no stored user the navigator is expected to choose Login.
        com.solvilix.biz.common.UserStore.setUser(RuntimeEnvironment.getApplication(), null);
        config(null).build().init(RuntimeEnvironment.getApplication());

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // A first run: the privacy notice shows, and nothing privacy-gated runs before it is
        // accepted (the notice, then the policy).
        assertTrue(initialized.isEmpty());
        // Each pass accepts the latest dialog and then idles, so the next dialog is showing before
        // the following pass reads it.
        for (int i = 0; i < 2; i++) {
            AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertTrue(notice.isShowing());
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // After both acceptances there is exactly one navigation and exactly one boot.
        assertEquals(1, destinations.size());
        assertSame(Destination.Login.INSTANCE, destinations.get(0));
        assertEquals(1, initialized.size());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("next.Login", next.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decliningTheNoticeClosesWithoutBooting() {
        config(null).build().init(RuntimeEnvironment.getApplication());

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Declining finishes the splash with neither a boot nor a navigation.
        assertTrue(activity.isFinishing());
        assertTrue(initialized.isEmpty());
        assertTrue(destinations.isEmpty());
        // The notice shows again on the next start.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The decline is not remembered, so a fresh splash shows the notice again.
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pendingHotLoadSkipsBootAndNavigation() {
        Intent hotLoad = new Intent("hot.load");
        config(hotLoad).build().init(RuntimeEnvironment.getApplication());

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The hot-load intent is started as given, and boot and navigation are skipped.
        assertEquals("hot.load", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(destinations.isEmpty());
        assertTrue(initialized.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashWithoutBootConfigJustCloses() {
        // The Application's boot hands the splash its config; this splash starts without one.
        SplashActivity.setConfig(null);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Without a config nothing is started at all, and the splash still finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
