/*
 * Builds by hand what WebRecListener expects of a page: an activity whose content is a FrameLayout
 * holding a BayWebView with the web_view id, and a host that keeps the event listeners the handler
 * registers. A video/create link then rearranges the views and loads the page to record. The back
 * press is delivered through the first registered listener.
 */
package com.solvilix.biz.web.handler.webrec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.base.activity.ActivityHost;
import app.resources2.ResourceIds;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.lib.webview.BayWebView;

/**
 * A page asks to be recorded as a video: its web view is wrapped in the recording layout, the
 * page to record loads in the snapshot web view, and cancelling tells the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebRecListenerTest {

    @Test
    public void aRecordingRequestLoadsThePageAndCancellingTellsThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app sets up its storage at start.
        StorageUtils.init(activity.getApplication());
        // Storage is granted up front, so the create link runs without a permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FrameLayout root = new FrameLayout(activity);
        BayWebView pageView = new BayWebView(activity, null);
        // The view gets the web_view id, the same id the app's own pages use for their BayWebView.
        pageView.setId(ResourceIds.web_view);
        root.addView(pageView);
        activity.setContentView(root);
        // Holds the listeners the handler adds, so the test can deliver a back press to them;
        // removals are honoured.
        List<ActivityHost.ActivityEventListener> listeners = new ArrayList<>();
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
                listeners.add(listener);
            }

            @Override
            public void removeListener(@NonNull ActivityEventListener listener) {
                listeners.remove(listener);
            }
        };
        WebRecListener listener = new WebRecListener(host);
        listener.onCreate(pageView, null);

        assertTrue(listener.onUrlLoading(
                "solvilix.native.app://video/create?url=https%3A%2F%2Fweb.app.example%2Fposter&estimated_time=5"));

        // The page view has been moved into a WebViewRecFragment, which is now its parent.
        assertTrue(pageView.getParent() instanceof WebViewRecFragment);
        BayWebView snapshotView = activity.findViewById(ResourceIds.snapshot_webview);
        assertEquals("https://web.app.example/poster",
                shadowOf((WebView) snapshotView.getRawWebView()).getLastLoadedUrl());
        // The progress container stays visible while the recording runs.
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.progress_container).getVisibility());

        // Back while recording cancels it and tells the page.
        assertTrue(listeners.get(0).onBackPressed());
        // A true result from onBackPressed means the back press was consumed. The page then
        // receives the cancel message with code -1 through onVideoComposed, called only if
        // window.nativeBridge exists.
        assertEquals("window.nativeBridge && window.nativeBridge.onVideoComposed(\"视频生成已取消\", -1)",
                shadowOf((WebView) pageView.getRawWebView()).getLastEvaluatedJavascript());
        // Cancelling hides the progress container again.
        assertEquals(View.GONE, activity.findViewById(ResourceIds.progress_container).getVisibility());
    }
}
