/*
 * Checks how WVLoadedListener treats the page's loaded link. A stub ActivityHost wraps a
 * Robolectric activity and ignores listener registration. A fresh WVProfile is put into
 * ProfileHolder, and a BayWebView is created and handed to the listener's onCreate. A load
 * listener collects every web view it is told about. Sending the loaded link twice shows that the
 * profile is stamped only on the first signal, while the load listener hears both.
 */
package com.solvilix.wvprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.base.activity.ActivityHost;
import app.webview.WebViewWrapper;
import com.solvilix.lib.webview.BayWebView;
import com.solvilix.wvprofile.data.ProfileHolder;
import com.solvilix.wvprofile.data.WVProfile;

/**
 * The page's "loaded" signal closes the load profile once and tells the listener every time.
 */
@RunWith(RobolectricTestRunner.class)
public class WVLoadedListenerTest {

    @Test
    public void theLoadedSignalStampsTheProfileOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only getActivity and getIntent return anything; activity events are dropped because the
        // test drives the listener directly.
        ActivityHost host = new ActivityHost() {
            @NonNull
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public Intent getIntent() {
                return activity.getIntent();
            }

            @Override
            public void addListener(@NonNull ActivityEventListener listener) {
            }

            @Override
            public void removeListener(@NonNull ActivityEventListener listener) {
            }
        };
        WVProfile profile = new WVProfile();
        // The listener reaches the profile through this static holder, so it must be set before
        // the link arrives.
        ProfileHolder.set(profile);
        BayWebView webView = new BayWebView(activity, null);
        WVLoadedListener listener = new WVLoadedListener(host);
        List<WebViewWrapper> loaded = new ArrayList<>();
        listener.setLoadListener(loaded::add);
        // onCreate binds the web view before any link is sent.
        listener.onCreate(webView, null);

        // An ordinary web address is not consumed, so false lets normal loading continue.
        assertFalse(listener.onUrlLoading("https://web.app.example/"));
        // The loaded link is consumed, marks the data ready and records a load finish time above
        // zero.
        assertTrue(listener.onUrlLoading("solvilix.native.app://track/webview/loaded"));
        long finish = profile.containerInfo.webviewLoadFinish;
        assertTrue(profile.dataReady);
        assertTrue(finish > 0);

        // A second loaded link is still consumed, but the finish time keeps its first value.
        assertTrue(listener.onUrlLoading("solvilix.native.app://track/webview/loaded"));
        assertEquals(finish, profile.containerInfo.webviewLoadFinish);
        // Both signals reached the load listener, and the first one passed the same object that
        // was bound in onCreate.
        assertEquals(2, loaded.size());
        assertSame(webView, loaded.get(0));
        // Clears the shared holder so later tests do not see this profile.
        ProfileHolder.set(null);
    }
}
