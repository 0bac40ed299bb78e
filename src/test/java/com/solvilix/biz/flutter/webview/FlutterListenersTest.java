/*
 * Checks that FlutterRouteListener, FlutterSessionListener and FlutterQuitListener each consume
 * their app-scheme link and call the matching method on the BayFlutterWebView they were given. A
 * fake view records every call as a string in calls, and a minimal ActivityHost gives the
 * listeners an activity. The order and text of the recorded calls then show which link reached
 * which method.
 */
package com.solvilix.biz.flutter.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.base.activity.ActivityHost;

/**
 * Native calls from a page shown in a Flutter screen reach that screen: routes, sign-out, close.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterListenersTest {

    /**
     * Holds the calls in the order they arrive; they are checked by index at the end.
     */
    private final List<String> calls = new ArrayList<>();

    private final BayFlutterWebView flutter = new BayFlutterWebView() {
        @Override
        public void openRoute(String route, Map<String, String> params) {
            // The map's toString shape is part of the expected text.
            calls.add("route " + route + " " + params);
        }

        @Override
        public void logout() {
            calls.add("logout");
        }

        @Override
        public void quit() {
            calls.add("quit");
        }
    };

    private final ActivityHost host = new ActivityHost() {
        // Built but not created; only its object and its intent are handed out.
        private final Activity activity = Robolectric.buildActivity(Activity.class).get();

        @NonNull
        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public Intent getIntent() {
            return activity.getIntent();
        }

        // Event registration does nothing, so no lifecycle events reach the listeners.
        @Override
        public void addListener(@NonNull ActivityEventListener listener) {
        }

        @Override
        public void removeListener(@NonNull ActivityEventListener listener) {
        }
    };

    @Test
    public void routeLogoutAndQuitCallsReachTheFlutterScreen() {
        FlutterRouteListener route = new FlutterRouteListener(host);
        // Each listener needs the view set after construction before it can forward a link.
        route.setFlutterWebView(flutter);
        FlutterSessionListener session = new FlutterSessionListener(host);
        session.setFlutterWebView(flutter);
        FlutterQuitListener quit = new FlutterQuitListener(host);
        quit.setFlutterWebView(flutter);

        assertTrue(route.onUrlLoading("solvilix.native.app://flutter/book/detail?id=3"));
        assertTrue(session.onUrlLoading("solvilix.native.app://account/logout"));
        assertTrue(quit.onUrlLoading("solvilix.native.app://webview/quit"));
        // A web link returns false and adds nothing, which is why three calls remain.
        assertFalse(quit.onUrlLoading("https://web.app.example/"));

        assertEquals(3, calls.size());
        // The host part "flutter" is dropped from the route, and the query becomes the parameter
        // map {id=3}.
        assertEquals("route book/detail {id=3}", calls.get(0));
        assertEquals("logout", calls.get(1));
        assertEquals("quit", calls.get(2));
    }
}
