/*
 * Exercises MessageSettingsActivity against a local API server that each test starts. The
 * waitUntil helper polls a condition while idling the main looper, so rows and reminder text that
 * arrive asynchronously can be asserted. The first test checks the two column rows, the reminder
 * row opening TimePickerBottomSheet, blocking the first column, and a second activity still
 * showing the column blocked. The second test recreates the activity while the sheet is shown and
 * confirms a time through the restored sheet. Each test writes back the server state it changed,
 * with a DELETE of the block and a PUT of the reminder.
 */
package com.solvilix.biz.message.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * Message settings: the columns and the WeChat reminder load from the server; turning a column's
 * switch off blocks that column, and the switch stays off when the screen is opened again; a time
 * confirmed in the reminder sheet after the screen is recreated is still set.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingsActivityTest {

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s). It returns quietly on timeout, so the
     * assertion after each call is what reports a failure.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void blocksAColumn() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
        Application app = RuntimeEnvironment.getApplication();

        MessageSettingsActivity activity = Robolectric.buildActivity(MessageSettingsActivity.class,
                MessageSettingsActivity.Companion.createIntent(app, true)).setup().visible().get();
        ViewGroup list = activity.findViewById(R.id.ll_message_settings_list);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());
        TextView title = list.getChildAt(0).findViewById(R.id.tv_setting_title);
        assertEquals("系统通知", title.getText().toString());
        TextView reminder = activity.findViewById(R.id.tv_reminder_time);
        // The reminder text is loaded separately from the column rows, so it gets its own wait.
        waitUntil(() -> "每天8:00".contentEquals(reminder.getText()));
        assertEquals("每天8:00", reminder.getText().toString());
        // the reminder time sits in its row, which a tap opens the time picker from
        ViewGroup timeRow = activity.findViewById(R.id.layout_time_row);
        // assertSame requires the reminder text's direct parent to be the time row, which is the
        // view the tap below is sent to.
        assertSame(timeRow, reminder.getParent());
        assertTrue(timeRow.isShown() && timeRow.getHeight() > 0);
        timeRow.performClick();
        ShadowLooper.idleMainLooper();
        // A non-null fragment under the tag TimePickerBottomSheet shows the click opened the
        // sheet.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("TimePickerBottomSheet") != null);

        SwitchCompat system = list.getChildAt(0).findViewById(R.id.switch_setting);
        assertTrue(system.isChecked());
        system.performClick();
        // The list and its first switch are looked up again on each check, not taken from captured
        // views, so the check still works if the list is rebuilt after the server answers.
        waitUntil(() -> {
            SwitchCompat row = ((ViewGroup) activity.findViewById(R.id.ll_message_settings_list))
                    .getChildAt(0).findViewById(R.id.switch_setting);
            return !row.isChecked();
        });
        SwitchCompat row = list.getChildAt(0).findViewById(R.id.switch_setting);
        assertFalse(row.isChecked());

        // reopened, the column stays blocked
        MessageSettingsActivity again = Robolectric.buildActivity(MessageSettingsActivity.class,
                MessageSettingsActivity.Companion.createIntent(app, true)).setup().get();
        // A second activity loads the settings fresh, so a switch that is off here shows the
        // server kept the block, not just the first screen's views.
        ViewGroup rows = again.findViewById(R.id.ll_message_settings_list);
        waitUntil(() -> rows.getChildCount() == 2);
        SwitchCompat reopened = rows.getChildAt(0).findViewById(R.id.switch_setting);
        assertFalse(reopened.isChecked());

        // the column is let through again on the server, as the other screens' tests expect it
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(url + "notification/column_settings/system/block").delete().build()).execute().close();
    }

    @Test
    public void timePickedAfterRecreationIsSet() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
        ActivityController<MessageSettingsActivity> controller = Robolectric.buildActivity(MessageSettingsActivity.class,
                MessageSettingsActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), true)).setup().visible();
        // The finally block resets the reminder and tears down the activity even when an assertion
        // fails.
        try {
            TextView shown = controller.get().findViewById(R.id.tv_reminder_time);
            waitUntil(() -> "每天8:00".contentEquals(shown.getText()));
            controller.get().findViewById(R.id.layout_time_row).performClick();
            ShadowLooper.idleMainLooper();

            controller.recreate(); // the device turns while the sheet is shown
            ShadowLooper.idleMainLooper();
            // After recreate, controller.get() returns the new activity, so finding the sheet in
            // its fragment manager shows the fragment was restored with it.
            TimePickerBottomSheet sheet = (TimePickerBottomSheet) controller.get().getSupportFragmentManager()
                    .findFragmentByTag("TimePickerBottomSheet");
            // The sheet's root holds the pickers in child 0 and the confirm control in child 1.
            // Setting the hour picker to 21 and the minute picker to value 1 is expected to yield
            // 每天21:30.
            ViewGroup pickers = (ViewGroup) ((ViewGroup) sheet.requireView()).getChildAt(0);
            ((NumberPicker) pickers.getChildAt(0)).setValue(21);
            ((NumberPicker) pickers.getChildAt(1)).setValue(1);
            View confirm = ((ViewGroup) sheet.requireView()).getChildAt(1);
            confirm.performClick();

            // The reminder view is looked up again through controller.get(), because the one
            // captured before recreate belongs to the destroyed activity.
            TextView reminder = controller.get().findViewById(R.id.tv_reminder_time);
            waitUntil(() -> "每天21:30".contentEquals(reminder.getText()));
            assertEquals("每天21:30", reminder.getText().toString());
        } finally {
            // the reminder goes back to its seed for the other tests
            new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url + "notification/wechat_reminder")
                    .put(okhttp3.RequestBody.create("{\"enabled\": true, \"time_point\": 480}",
                            okhttp3.MediaType.get("application/json"))).build()).execute().close();
            // Runs after the server reset, whatever the outcome of the test.
            controller.pause().stop().destroy();
        }
    }
}
