/*
 * Opens a Flutter profile screen and serves it native data over two channels. A method channel
 * answers Dart's get-token and get-user-id calls, using the API token and the key_user_id intent
 * extra. An event channel sends refresh to Dart whenever a ProfileRefreshEvent arrives through the
 * event bus, which stays registered from onCreate to onDestroy.
 */
package com.solvilix.biz.account.user.profile.activity;

import android.os.Bundle;

import com.solvilix.bay.lib.api.BayBaseApi;
import com.solvilix.biz.account.user.profile.event.ProfileRefreshEvent;
import com.solvilix.biz.common.utils.EventBusHelper;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class FlutterProfileActivity extends FlutterActivity {
    private EventChannel eventChannel;
    private EventChannel.EventSink eventSink;
    private MethodChannel appChannel;
    private String userId;

    BayBaseApi singleton = BayBaseApi.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to run first, because it creates the FlutterView that both channels
        // below attach to.
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);

        GeneratedPluginRegistrant.registerWith(this);
        // Null when the intent lacks the extra, in which case get-user-id answers null.
        userId = getIntent().getStringExtra("key_user_id");

        appChannel = new MethodChannel(this.getFlutterView(), "app.channel.shared.data");
        eventChannel = new EventChannel(this.getFlutterView(), "event.channel.shared.data");
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {

            public void onListen(Object arguments, EventChannel.EventSink eventQuota) {
                // Kept so refresh events can reach Dart; it stays null until Dart starts
                // listening.
                eventSink = eventQuota;
            }

            public void onCancel(Object arguments) {
            }
        });

        setupChannels();
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void setupChannels() {
        appChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {

            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                switch (call.method) {
                    case "get-token": {
                        Map<String, String> tokenDic = new HashMap<>();
                        // Returned as a map with a single token key rather than as a bare string.
                        tokenDic.put("token", singleton.getToken().accessToken);
                        result.success(tokenDic);
                        break;
                    }
                    case "get-user-id": {
                        result.success(userId);
                        break;
                    }
                }
            }
        });
    }

    public void onEventMainThread(ProfileRefreshEvent event) {
        // Events that arrive before Dart starts listening are dropped.
        if (eventSink != null) {
            eventSink.success("refresh");
        }
    }

}
