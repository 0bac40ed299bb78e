package com.solvilix.lib.shield;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.solvilix.lib.shield.core.ShieldContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Privacy shield: a wrapped context is a shield context (wrapped once only), and the shield knows
 * whether an activity of the app is in the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class ShieldTest {

    @Test
    public void wrapsOnceAndTracksForeground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Context wrapped = Shield.wrap(app, "tbs");
        assertTrue(wrapped instanceof ShieldContext);
        assertSame(wrapped, Shield.wrap(wrapped, "other"));

        // The resumed count is process-wide: activities earlier test classes left resumed are counted.
        Field count = Shield.class.getDeclaredField("COUNT");
        count.setAccessible(true);
        ((AtomicInteger) count.get(null)).set(0);
        Shield.init(app);
        assertFalse(Shield.isForeground());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(Shield.isForeground());
        controller.pause();
        assertFalse(Shield.isForeground());
    }
}
