/*
 * Drives LiveRecordActivity under Robolectric for room r1, against the local API server, with user
 * 10001 stored as the current user. The test idles the main looper until the message list's
 * adapter has items. It then forces a measure and layout and checks three rows by position: the
 * sender and text of the first, end gravity on the second, and the duration label of the third.
 * Tapping the first row's text must leave a showing dialog. At the end the controller is taken
 * through pause, stop and destroy.
 */
package com.solvilix.biz.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.live.R;
import com.solvilix.biz.model.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.view.Gravity;

import server.ApiServer;

/**
 * The live room record: it loads the room's past messages from the server, shows the text and voice
 * messages (the user's own on the right) and leaves out the kind it can't show; a tapped text opens
 * in the message panel.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRecordActivityTest {

    /**
     * Runs once before the class's tests and puts the same URL in both the app.api.url system
     * property and SBClient.BASE_API_URL, so code reading either one reaches this server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void showsTheRoomsPastMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 10001;
        // The user is stored before the activity is built, so id 10001 is already current when the
        // record loads; row 1 is expected to be this user's own message.
        UserStore.setUser(app, user);

        ActivityController<LiveRecordActivity> controller = Robolectric.buildActivity(LiveRecordActivity.class,
                LiveRecordActivity.createIntent(app, "r1")).setup();
        LiveRecordActivity activity = controller.get();
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.message_list)).getView();
        // Polls up to 300 times, 10 ms apart, until the adapter exists and has items; idling the
        // main looper runs whatever the finished load posted. On timeout the loop just ends and
        // the count assertion below fails.
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Measuring and laying out at 1080x1920 makes sure the loaded items are bound as child
        // views before getChildAt is used on the list.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals(3, list.getAdapter().getItemCount());
        LinearLayout first = (LinearLayout) list.getChildAt(0);
        assertEquals("王老师", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals("同学们好，今天讲听力长对话。", ((TextView) first.getChildAt(1)).getText().toString());
        LinearLayout mine = (LinearLayout) list.getChildAt(1);
        // The mask keeps only the bits of Gravity.END, so other gravity flags on the row, such as
        // vertical ones, do not affect the check.
        assertEquals(Gravity.END, mine.getGravity() & Gravity.END);
        // The voice row's second child shows the duration as a number followed by a double quote,
        // here 12".
        assertEquals("12\"", ((TextView) ((LinearLayout) list.getChildAt(2)).getChildAt(1)).getText().toString());

        // The click goes to the text view itself, child 1 of the row; ShadowDialog returns the
        // most recently created dialog, which must be showing.
        first.getChildAt(1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().destroy();
    }
}
