package com.solvilix.news.misc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowToast;

import router.Router;

/** The web page sharing screen: the page's "handler" bridge hands share data to the share channels. */
@RunWith(RobolectricTestRunner.class)
public class WebSharingActivityTest {

    /** The screen is abstract (the check-in page extends it); this one adds nothing. */
    public static class PlainSharingActivity extends WebSharingActivity {
    }

    @Test
    public void pageBridgeSharesLinksAndRejectsEmptyData() {
        // The app's boot (NewsBootInitializer) registers the share SDK; the test host has no app start.
        if (Router.getInstance().getService(SharingSdk.class) == null) {
            Router.getInstance().register(SharingSdk.class, new DefaultSharingSdk());
        }
        PlainSharingActivity activity = Robolectric.buildActivity(PlainSharingActivity.class).setup().get();
        BayWebView page = activity.findViewById(R.id.web_view);
        Object bridge = shadowOf((WebView) page.getRawWebView()).getJavascriptInterface("handler");
        assertNotNull(bridge);
        WebSharingActivity.ShareJsBridge handler = (WebSharingActivity.ShareJsBridge) bridge;

        handler.shareLink("");
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());

        // Key 3 is Weibo; with no Weibo client on the device the share fails and says so.
        handler.shareLink("{\"key\":3,\"shareContent\":{\"title\":\"Daily\",\"topic\":\"reading\"},"
                + "\"shareUrls\":{\"weibo\":\"https://web.example/s/1\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
