/*
 * Runs two TeenagerLockActivity screens one after the other in one test, sharing the
 * TeenagerManager singleton. The open screen takes the same four digits twice, then finishes with
 * a success result and turns the mode on. The close screen stays open and leaves the mode on after
 * a wrong password. It finishes with RESULT_OK and turns the mode off only for the password the
 * open screen set.
 */
package com.solvilix.biz.teenager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Teenager mode's password: turning the mode on sets a password (entered twice); turning it off
 * takes only that password.
 */
@RunWith(RobolectricTestRunner.class)
public class TeenagerLockActivityTest {

    @Test
    public void passwordSetOnOpeningIsNeededToClose() {
        Application app = RuntimeEnvironment.getApplication();

        TeenagerLockActivity open = Robolectric.buildActivity(TeenagerLockActivity.class,
                TeenagerLockActivity.createOpenIntent(app)).setup().get();
        // The first entry is only recorded, and the second, matching entry confirms it.
        open.onConfirm("1234");
        assertFalse(open.isFinishing());
        open.onConfirm("1234");
        assertTrue(open.isFinishing());
        assertTrue(TeenagerLockActivity.isResultSuccess(shadowOf(open).getResultCode()));
        assertTrue(TeenagerManager.getInstance().isEnabled());

        // Must come after the open screen, since the close screen checks against the password
        // stored there.
        TeenagerLockActivity close = Robolectric.buildActivity(TeenagerLockActivity.class,
                TeenagerLockActivity.createCloseIntent(app)).setup().get();
        close.onConfirm("9999");
        assertFalse(close.isFinishing());
        assertTrue(TeenagerManager.getInstance().isEnabled());
        close.onConfirm("1234");
        assertTrue(close.isFinishing());
        // The close screen's result is checked as plain RESULT_OK, whereas the open screen's went
        // through isResultSuccess.
        assertEquals(Activity.RESULT_OK, shadowOf(close).getResultCode());
        assertFalse(TeenagerManager.getInstance().isEnabled());
    }
}
