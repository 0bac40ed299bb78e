/*
 * Signs in a user, opens the home screen, moves to the home feed and presses the check-in button,
 * then checks that the rule dialog's confirm button is shown with text and that clicking it
 * dismisses the dialog. The user is cleared after the test.
 */
package com.solvilix.news.home.reading.tab;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;
import com.solvilix.news.R;
import com.solvilix.news.home.thiz.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/** The home feed's check-in button, before the day's reading is done, shows the rule; its 我知道了 closes it. */
@RunWith(RobolectricTestRunner.class)
public class CheckinRuleDialogTest {

    /**
     * Clearing the stored user keeps the sign-in from leaking into other tests that share the
     * application.
     */
    @After
    public void signOut() {
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * A fixed wait of 100 rounds of 10 ms, about one second, with no early exit. It gives
     * background requests time to answer, and each idle delivers any results they post to the main
     * thread.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theRuleClosesFromItsConfirm() throws Exception {
        // The server is started inside the test, so the base URL is in place before the home
        // screen is built.
        SBClient.BASE_API_URL = ApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 23;
        // The user must be stored before the home screen is built, so the screen starts signed in.
        UserStore.setUser(app, user);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup().visible().get();
        activity.findViewById(R.id.tv_home).performClick();
        idle();
        activity.findViewById(R.id.tv_checkin_btn).performClick();
        idle();
        // The latest dialog shown is taken to be the rule, because the check-in click is the last
        // thing that could open one.
        Dialog rule = ShadowDialog.getLatestDialog();
        TextView confirm = rule.findViewById(R.id.tv_confirm);
        // The confirm button must be on screen, laid out with a width and carrying text, or a user
        // could not press it.
        assertTrue(confirm.isShown() && confirm.getWidth() > 0 && confirm.getText().length() > 0);
        confirm.performClick();
        assertFalse(rule.isShowing());
    }
}
