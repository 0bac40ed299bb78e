package com.solvilix.biz.account.user.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.solvilix.bay.lib.api.BayBaseApi;
import com.solvilix.biz.account.user.profile.event.ProfileRefreshEvent;
import com.solvilix.biz.common.utils.EventBusHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

/**
 * The Flutter profile page, started with the user id: its Flutter view is the content; the Dart side
 * asks the app channel for the token and the user id (other methods get no reply), and once Dart
 * listens on the event channel a profile refresh posted on the bus reaches it as "refresh".
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterProfileActivityTest {

    @Test
    public void answersDartAndPushesRefresh() {
        BayBaseApi.getInstance().getToken().accessToken = "tok-1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlutterProfileActivity.class)
                .putExtra("key_user_id", "u42");
        ActivityController<FlutterProfileActivity> controller =
                Robolectric.buildActivity(FlutterProfileActivity.class, intent).setup();
        FlutterView view = controller.get().getFlutterView();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        assertSame(view, content.getChildAt(0));

        MethodChannel.MethodCallHandler app =
                (MethodChannel.MethodCallHandler) view.getChannelHandler("app.channel.shared.data");
        List<Object> answers = new ArrayList<>();
        app.onMethodCall(new MethodCall("get-token", null), answers::add);
        app.onMethodCall(new MethodCall("get-user-id", null), answers::add);
        app.onMethodCall(new MethodCall("get-name", null), answers::add);
        assertEquals(Arrays.asList(Collections.singletonMap("token", "tok-1"), "u42"), answers);

        List<Object> events = new ArrayList<>();
        ((EventChannel.StreamHandler) view.getChannelHandler("event.channel.shared.data"))
                .onListen(null, events::add);
        EventBusHelper.post(new ProfileRefreshEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("refresh"), events);
        controller.pause().stop().destroy();
    }
}
