/*
 * Checks the reminder settings screen against a local API server, with check-in services installed
 * on the router first. The test waits for the loaded study reminder time and checks that the
 * WeChat reminder came with it. It then picks a time on the hour and minute wheels of the picker
 * dialog, saves it, and waits for the shown time to change. waitFor only polls; the assertEquals
 * after each call gives the failure when the text never matches.
 */
package com.solvilix.news.setting.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.checkin.CheckinBootstrap;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.setting.notification.view.WheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import router.Router;
import server.ApiServer;

/**
 * Reminder settings: the study reminder and the WeChat reminder load from the server, and a time
 * picked on the wheels is saved back and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingActivityTest {

    /**
     * Up to 100 rounds of a 50 ms sleep and a main-looper idle, about 5 s; on timeout it returns
     * without failing so the next assertion reports the text actually shown.
     */
    private static void waitFor(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !text.contentEquals(view.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void changesTheStudyReminderTime() throws Exception {
        String url = ApiServer.start();
        // The same address goes into both the app.api.url property and SBClient's base URL, so
        // code reading either reaches the local server; both are set before the bootstrap
        // installs.
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
        // Installed on the shared router before the activity is built, so the screen finds the
        // check-in services when it loads.
        new CheckinBootstrap().install(Router.getInstance());
        Application app = RuntimeEnvironment.getApplication();

        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class,
                NotificationSettingActivity.Companion.createIntent(app)).setup().get();
        TextView time = activity.findViewById(R.id.checkin_time_pad);
        // The time comes in asynchronously, so the test waits for the server's "20:30" before the
        // WeChat status, loaded with it, is read.
        waitFor(time, "20:30");
        assertEquals("20:30", time.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container).getVisibility());
        // the WeChat reminder's status came with it
        TextView wechatTime = activity.findViewById(R.id.wechat_time_pad);
        assertEquals("20:30", wechatTime.getText().toString());
        assertTrue(activity.findViewById(R.id.wechat_switch).isSelected());

        activity.findViewById(R.id.container_checkin_time).performClick();
        // getLatestDialog returns the picker dialog the row click just opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelPicker) picker.findViewById(R.id.hour)).setSelectedIndex(7);
        ((WheelPicker) picker.findViewById(R.id.minute)).setSelectedIndex(1);
        // The hour wheel is at index 7 and the minute wheel at index 1, which the assertion below
        // expects to show as "07:30" after saving.
        picker.findViewById(R.id.save).performClick();
        waitFor(time, "07:30");
        assertEquals("07:30", time.getText().toString());
    }
}
