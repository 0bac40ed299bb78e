package com.solvilix.news.teenager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.solvilix.biz.teenager.TeenagerLockActivity;
import com.solvilix.biz.teenager.TeenagerManager;
import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Teenager mode screen: with the mode off it offers to open it, the lock screen sets it, and a
 * successful result closes the screen with RESULT_OK; with the mode on it offers to close it.
 */
@RunWith(RobolectricTestRunner.class)
public class TeenagerHomeActivityTest {

    @Test
    public void opensTheModeThroughTheLockScreen() {
        Application app = RuntimeEnvironment.getApplication();
        TeenagerManager.setApplication(app);
        TeenagerManager.getInstance().setEnabled(false);

        ActivityController<TeenagerHomeActivity> controller = Robolectric.buildActivity(
                TeenagerHomeActivity.class, TeenagerHomeActivity.createIntent(app)).setup();
        TeenagerHomeActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_open).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_close).getVisibility());

        activity.findViewById(R.id.btn_open).performClick();
        Intent lock = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeenagerLockActivity.class.getName(), lock.getComponent().getClassName());

        // The lock screen sets the password and turns the mode on, then answers RESULT_OK.
        TeenagerManager.getInstance().setEnabled(true);
        shadowOf(activity).receiveResult(lock, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(true, activity.isFinishing());

        TeenagerHomeActivity again = Robolectric.buildActivity(
                TeenagerHomeActivity.class, TeenagerHomeActivity.createIntent(app)).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_close).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.btn_open).getVisibility());
        TeenagerManager.getInstance().setEnabled(false);
    }
}
