package com.solvilix.biz.teenager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import abtest.AbTestHelper;

/**
 * Teenager mode at startup: where the mode is offered ("bgasi" plan "enable"), the state the reader
 * chose before is applied as the app starts; the forgot-password hook reaches the lock screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TeenagerInitializerTest {

    @Test
    public void storedModeIsAppliedAtStartWhereTheModeIsOffered() {
        Application app = RuntimeEnvironment.getApplication();
        TeenagerManager.TimeLimitListener forgot = context -> { };
        AbTestHelper.cachePlan(app, "bgasi", "enable");
        TeenagerManager.setApplication(app);
        TeenagerManager.getInstance().setEnabled(false);
        // The reader turned the mode on in an earlier run.
        app.getSharedPreferences("biz_teenager", Context.MODE_PRIVATE).edit()
                .putBoolean("key_teenager_enabled", true).commit();

        new TeenagerInitializer(false, forgot).init(app);

        assertTrue(TeenagerManager.getInstance().isEnabled());
        assertFalse(TeenagerManager.isTeenagerMode());
        assertSame(forgot, TeenagerManager.getTimeLimitListener());
    }
}
