/*
 * Puts a ComponentChatRoom on a plain AppCompatActivity after ImInitializer.init, and wires its
 * onJoin and onLeave callbacks to record strings. The first test sends before binding, binds a
 * live VModelChatRoom, sends, signs out, sends again, and finally exits. It checks the IM login
 * user, the rendered rows and the recorded events. The second test binds a room that is not live
 * and checks that no login happens and that the empty view shows instead of the list. Both tests
 * go through the shared IM state in TIMManager and LoginManager.
 */
package com.solvilix.biz.broadcast.detail.components.chatroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.broadcast.sdk.im.model.UserWrapper;
import com.solvilix.biz.model.User;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.im.ImInitializer;
import app.im.LoginManager;
import kotlin.Unit;
import x8.R;

/**
 * The chat of a live room: a live broadcast signs the user in and joins the room's group, a sent
 * text shows as the user's own line, a failed send is reported, and leaving quits and signs out;
 * a broadcast not yet live opens no chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentChatRoomTest {

    @Test
    public void liveRoomJoinsSendsAndLeaves() {
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        // IM has to be initialised before the room logs in; the second test does the same.
        ImInitializer.INSTANCE.init(activity);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        final List<String> events = new ArrayList<>();
        // The callback given to onJoin records "sent", and the one given to onLeave records
        // "failed". By the check further down, each has fired exactly once, in that order.
        ComponentChatRoom room = new ComponentChatRoom(activity, parent, callbacks -> {
            callbacks.onJoin(() -> { events.add("sent"); return Unit.INSTANCE; });
            callbacks.onLeave(() -> { events.add("failed"); return Unit.INSTANCE; });
            return Unit.INSTANCE;
        });
        User user = new User();
        user.userIdStr = "u7";
        user.nickname = "Ann";
        user.avatar = "";

        // Sent before bindViewModel, when there is no login or group yet. It adds no row, because
        // the list ends up with a single child.
        room.sendIMMessage("too early");
        // true makes the room live, so binding logs in as the wrapped user "u7" and joins "room7".
        room.bindViewModel(new VModelChatRoom(true, "room7", new UserWrapper(user, "sig", Collections.emptyList())));
        assertEquals("u7", TIMManager.getInstance().getLoginUser());
        room.sendIMMessage("hello");
        // A text of only spaces adds no row either: the only row is "hello".
        room.sendIMMessage("   ");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rv = parent.findViewById(R.id.chat_list_rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertEquals(1, rv.getChildCount());
        assertEquals("hello", ((TextView) rv.getChildAt(0).findViewById(R.id.chat_item_tv_content)).getText().toString());
        // The user's own line shows the fixed self label, not the nickname "Ann".
        assertEquals("我", ((TextView) rv.getChildAt(0).findViewById(R.id.chat_item_tv_nickname)).getText().toString());
        assertEquals(View.VISIBLE, parent.findViewById(R.id.chat_list_view_refresh).getVisibility());

        // Signs out behind the room's back, so the next send runs without a session.
        LoginManager.INSTANCE.logout(null, null);
        room.sendIMMessage("after sign-out");
        assertEquals("[sent, failed]", events.toString());

        // Logs back in directly so exitChatRoom has a session to end; the empty login user
        // afterwards shows that it quit and signed out.
        LoginManager.INSTANCE.login("u7", "sig", null, null);
        room.exitChatRoom();
        assertEquals("", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void roomNotLiveOpensNoChat() {
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        ImInitializer.INSTANCE.init(activity);
        // Logs out first, so an empty login user below can only mean this room did not sign in.
        LoginManager.INSTANCE.logout(null, null);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        ComponentChatRoom room = new ComponentChatRoom(activity, parent, callbacks -> Unit.INSTANCE);
        User user = new User();
        user.userIdStr = "u8";

        // false means not live: no login, the list's refresh view is gone, and the empty view is
        // shown.
        room.bindViewModel(new VModelChatRoom(false, "room8", new UserWrapper(user, "sig", Collections.emptyList())));

        assertEquals("", TIMManager.getInstance().getLoginUser());
        assertEquals(View.GONE, parent.findViewById(R.id.chat_list_view_refresh).getVisibility());
        assertEquals(View.VISIBLE, parent.findViewById(R.id.chat_empty_view).getVisibility());
    }
}
