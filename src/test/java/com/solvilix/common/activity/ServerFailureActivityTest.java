package com.solvilix.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solvilix.news.R;
import com.solvilix.news.home.thiz.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The server failure screen (nothing in the built app starts it; started by its own intent) shows
 * the failure without an action bar; its button brings the home screen back and closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerFailureActivityTest {

    @Test
    public void homeButtonReturnsHomeAndFinishes() {
        ServerFailureActivity activity = Robolectric.buildActivity(ServerFailureActivity.class).setup().visible().get();
        TextView message = activity.findViewById(R.id.tv_server_failure);
        assertEquals(activity.getString(R.string.common_text_msg_server_failure), message.getText().toString());
        assertFalse(activity.getSupportActionBar().isShowing());

        assertTrue(activity.findViewById(R.id.btn_server_failure_home).performClick());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
