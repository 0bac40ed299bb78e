package com.solvilix.news.review.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.solvilix.lib.webview.BayWebView;
import com.solvilix.news.R;

import app.sharing.DefaultSharingSdk;
import app.sharing.SharingSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import router.Router;
import org.robolectric.shadows.ShadowWebView;

/** The review sharing screen: loads the page to share, waits for its render-finished signal, closes. */
@RunWith(RobolectricTestRunner.class)
public class SharingWebActivityTest {

    @Test
    public void loadsThePageAndSharesOnlyAfterItRendered() {
        // The app's boot (NewsBootInitializer) registers the share SDK; the test host has no app start.
        if (Router.getInstance().getService(SharingSdk.class) == null) {
            Router.getInstance().register(SharingSdk.class, new DefaultSharingSdk());
        }
        String url = "https://web.example/review/share?id=7";
        ActivityController<SharingWebActivity> controller = Robolectric.buildActivity(SharingWebActivity.class,
                SharingWebActivity.createIntent(RuntimeEnvironment.getApplication(), url)).setup();
        SharingWebActivity activity = controller.get();

        BayWebView page = activity.findViewById(R.id.id_sharing_webview);
        WebView raw = (WebView) page.getRawWebView();
        ShadowWebView shadow = shadowOf(raw);
        assertEquals(url, shadow.getLastLoadedUrl());

        // Before the page says it rendered there is no picture to share.
        activity.findViewById(R.id.id_iv_wechat_user).performClick();
        assertEquals("正在截取，稍后再试", ShadowToast.getTextOfLatestToast());

        // The page's render-finished link is taken by the screen (not loaded) and starts the capture.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(raw, "solvilix.native.app://webview/render-finished"));
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(raw, "https://web.example/other"));

        activity.findViewById(R.id.id_iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
