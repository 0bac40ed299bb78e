/*
 * Drives BroadcastDetailActivity under Robolectric against the local ApiServer. Each test grants
 * or denies READ_PHONE_STATE, stores a signed-in User, builds the room from the intent
 * createIntent produces, and idles the main looper so posted work runs before it checks views, the
 * IM login user, dialogs and toasts. roomIntent parses a BroadcastItem from JSON and attaches a
 * user signature. account rewrites or deletes the server's user record so one test can act as an
 * account without a phone. The server URL is static and shared, and each test signs in its own
 * user id before building the activity.
 */
package com.solvilix.biz.broadcast.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.broadcast.common.api.model.BroadcastItem;
import com.solvilix.biz.broadcast.home.components.dialog.BindPhoneWarningDialog;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;
import com.tencent.imsdk.TIMManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import broadcast.R;
import server.ApiServer;

/**
 * The live room, started with the intent the live list builds: an upcoming broadcast shows its
 * announcement (a closed one stays closed) and keeps the chat input shut; a live one joins the chat
 * and locks the input once its stream ends, and back leaves the room and the chat; a text of an account
 * without a phone waits for a bound phone (the bind prompt, then the bind screen's OK) and then goes into
 * the chat, while an account that signs in with its phone chats at once. Without the phone
 * permission the room asks for it and closes when refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastDetailActivityTest {

    /**
     * Runs once for the class, before any activity is built: starts the API server and points both
     * the system property and SBClient.BASE_API_URL at it, so every request the room makes reaches
     * that server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Short form whose live_url is an rtmp address ending in the id, so id "l1" gives a URL ending
     * in /tp/l1. Tests that need a player with no stream call the three-argument form with an
     * empty URL.
     */
    private static Intent roomIntent(int status, String id) {
        return roomIntent(status, id, "rtmp://live.app.example/tp/" + id);
    }

    /**
     * Status is spliced in as a bare JSON number; the tests here pass 1 for an upcoming room and 2
     * for a live one. group_id becomes "g-" followed by the id. The signature is set after
     * parsing, so the item carries it whatever the JSON holds, and createIntent always receives
     * plan "cet4".
     */
    private static Intent roomIntent(int status, String id, String liveUrl) {
        Application app = RuntimeEnvironment.getApplication();
        BroadcastItem item = Model.fromJson("{\"id\": \"" + id + "\", \"title\": \"翻译冲刺直播\", \"description\": \"直播前请准备好纸笔。\","
                + " \"status\": " + status + ", \"start_datetime\": \"2030-06-01T20:00:00\", \"group_id\": \"g-" + id + "\","
                + " \"live_url\": \"" + liveUrl + "\", \"base_amount\": 500}", BroadcastItem.class);
        item.setUserSig("sig-cet4-10001");
        return BroadcastDetailActivity.Companion.createIntent(app, "cet4", item);
    }

    /**
     * Replaces the stored user with one whose numeric and string ids agree, e.g. 20002 and
     * "20002"; the live test expects that string back as the IM login user.
     */
    private static void signIn(long id) {
        User user = new User();
        user.userId = id;
        user.userIdStr = String.valueOf(id);
        user.nickname = "读者" + id;
        UserStore.setUser(RuntimeEnvironment.getApplication(), user);
    }

    @Test
    public void upcomingRoomShowsAnnouncementAndKeepsChatShut() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before setup so the permission prompt that
        // refusingThePhonePermissionClosesTheRoom waits for does not come up here.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        signIn(20001);

        ActivityController<BroadcastDetailActivity> controller =
                Robolectric.buildActivity(BroadcastDetailActivity.class, roomIntent(1, "u1")).setup();
        BroadcastDetailActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView announcement = activity.findViewById(R.id.announcement_tv_content);
        assertEquals("直播前请准备好纸笔。", announcement.getText().toString());
        assertTrue(announcement.isShown());
        EditText input = activity.findViewById(R.id.text_input_edit);
        assertEquals("直播还没开始哟～暂不支持互动", input.getHint().toString());
        assertFalse(input.isEnabled());

        // Closing the announcement must outlast the activity: this room is torn down, and a fresh
        // one for the same id "u1" has to keep the announcement hidden.
        activity.findViewById(R.id.announcement_iv_close).performClick();
        assertFalse(announcement.isShown());
        controller.pause().stop().destroy();

        BroadcastDetailActivity again = Robolectric.buildActivity(BroadcastDetailActivity.class, roomIntent(1, "u1")).setup().get();
        assertFalse(again.findViewById(R.id.announcement_tv_content).isShown());
    }

    @Test
    public void liveRoomJoinsTheChatLocksInputWhenStreamEndsAndLeavesOnBack() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        signIn(20002);

        ActivityController<BroadcastDetailActivity> controller =
                Robolectric.buildActivity(BroadcastDetailActivity.class, roomIntent(2, "l1")).setup();
        BroadcastDetailActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Because status 2 is live, setup alone logs into IM as the signed-in id; no tap is
        // involved.
        assertEquals("20002", TIMManager.getInstance().getLoginUser());

        // The stand-in live player can't reach any stream, so the broadcast ends at once.
        EditText input = activity.findViewById(R.id.text_input_edit);
        // Checked straight after setup with no extra waiting, so the ended hint and the disabled
        // input must already be in place.
        assertEquals("直播已结束", input.getHint().toString());
        assertFalse(input.isEnabled());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Back followed by destroy has to sign out of IM, which leaves an empty login user.
        assertEquals("", TIMManager.getInstance().getLoginUser());
    }

    /**
     * A null json sends DELETE to bayuser/user, and any other value PUTs it as the JSON body; the
     * response is closed unread. The call runs synchronously on the test thread, so the server
     * holds the record before the activity is built.
     */
    private static void account(String json) throws Exception {
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(SBClient.BASE_API_URL + "bayuser/user");
        new okhttp3.OkHttpClient().newCall(json == null ? request.delete().build()
                : request.put(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).build()).execute().close();
    }

    @Test
    public void anAccountSignedInByPhoneChatsWithoutTheBindPrompt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        signIn(20005);

        // the server's account (seed) signs in with its phone, as an SMS sign-in does
        BroadcastDetailActivity activity =
                Robolectric.buildActivity(BroadcastDetailActivity.class, roomIntent(2, "s1", "")).setup().get();
        // Polls up to 200 times at 10 ms each (about two seconds), idling the looper every round,
        // until the bound state is known. If it never turns true, the loop just ends and the
        // assertions below decide.
        for (int i = 0; i < 200 && !bindstate.BindPhoneHelper.INSTANCE.isBound(activity); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) activity.findViewById(R.id.text_input_edit)).setText("老师好");
        activity.findViewById(R.id.text_input_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The send must neither raise the bind prompt nor be dropped, so exactly one chat line
        // appears.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BindPhoneWarningDialog);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.chat_list_rv)).getAdapter().getItemCount());
    }

    @Test
    public void liveChatAsksToBindAPhoneBeforeTheFirstText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        signIn(20004);
        // an account signed in through WeChat has no phone
        account("{\"id\": \"u20004\", \"id_int\": 20004, \"is_staff\": 0, \"socials\": [{\"provider_name\": \"weixin\"}]}");
        // The finally sends the DELETE even when an assertion fails, so this account override
        // cannot carry into later tests.
        try {
            chatAfterBindingAPhone();
        } finally {
            account(null);
        }
    }

    /**
     * Walks the bind flow. The first send only raises BindPhoneWarningDialog. Its positive button
     * (button1) starts an activity for result, and returning that same intent with RESULT_OK lets
     * the second send go through.
     */
    private void chatAfterBindingAPhone() {
        // No stream address yet: the stand-in player then reports no end, so the chat stays open.
        BroadcastDetailActivity activity =
                Robolectric.buildActivity(BroadcastDetailActivity.class, roomIntent(2, "p1", "")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = activity.findViewById(R.id.text_input_edit);
        assertTrue(input.isEnabled());
        assertEquals("请输入聊天消息~", input.getHint().toString());

        input.setText("老师好");
        activity.findViewById(R.id.text_input_send).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof BindPhoneWarningDialog);
        assertTrue(prompt.isShowing());
        // button1 is the framework id of the dialog's positive button.
        prompt.findViewById(android.R.id.button1).performClick();
        Intent bind = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(bind, Activity.RESULT_OK, null);

        activity.findViewById(R.id.text_input_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView chat = activity.findViewById(R.id.chat_list_rv);
        // The RecyclerView has no real window, so it is measured and laid out at 1080x1920 by
        // hand; without this, child 0 would not exist to read.
        chat.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chat.layout(0, 0, 1080, 1920);
        assertEquals(1, chat.getAdapter().getItemCount());
        assertEquals("老师好", ((TextView) chat.getChildAt(0).findViewById(R.id.chat_item_tv_content)).getText().toString());
        // A delivered text also clears the input.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void refusingThePhonePermissionClosesTheRoom() {
        Application app = RuntimeEnvironment.getApplication();
        // Denied rather than left unset, so the room takes its ask-for-permission path during
        // setup.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        signIn(20003);

        BroadcastDetailActivity activity =
                Robolectric.buildActivity(BroadcastDetailActivity.class, roomIntent(2, "d1")).setup().get();
        // The permission request is already showing as an AlertDialog when setup returns; its
        // negative button is the refusal.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The refusal both shows a toast and finishes the room, and both are checked after idling
        // the looper.
        assertEquals("权限开启失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
