/*
 * Builds each page handler by hand on a BayWebView inside a bare BizActivity, with no web page
 * activity around it. Each handler gets the view through onCreate(webView, null) and then receives
 * solvilix.native.app links through onUrlLoading, where true means the link was taken. The answer
 * is read back from the last script evaluated on the wrapped WebView, or from the activity's
 * recorded intents and orientation. The night mode test drives ThemeUtils directly and reads only
 * the final script.
 */
package com.solvilix.biz.web.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.base.activity.ActivityHost;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.biz.web.snapshot.WebViewSnapshotActivity;
import com.solvilix.lib.webview.BayWebView;

/**
 * Page handlers answer the page's native calls through the page's script.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageHandlersTest {

    /**
     * Gives handlers an ActivityHost over a real activity whose addListener and removeListener do
     * nothing, so handlers here never receive activity events such as back presses or permission
     * results.
     */
    private static ActivityHost hostOf(Activity activity) {
        return new ActivityHost() {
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
    }

    /**
     * Reads the script from the platform WebView that the BayWebView wraps, where the shadow
     * records evaluateJavascript calls.
     */
    private static String lastScript(BayWebView webView) {
        return shadowOf((WebView) webView.getRawWebView()).getLastEvaluatedJavascript();
    }

    @Test
    public void webViewInfoIsSentToThePage() {
        BizActivity activity = Robolectric.buildActivity(BizActivity.class).setup().get();
        BayWebView webView = new BayWebView(activity, null);
        WebViewInfoListener listener = new WebViewInfoListener(hostOf(activity));
        // The handler is attached to the view before any link arrives; the second argument is null
        // throughout this class.
        listener.onCreate(webView, null);

        assertTrue(listener.onUrlLoading("solvilix.native.app://webview/info"));

        String script = lastScript(webView);
        assertTrue(script, script.startsWith("window.nativeBridge&&window.nativeBridge.onGetWebViewInfo&&window.nativeBridge.onGetWebViewInfo('{"));
        // Besides the callback prefix, the JSON must carry a user_agent key.
        assertTrue(script, script.contains("\"user_agent\""));
    }

    @Test
    public void nightModeChangesAreSentToThePage() {
        BizActivity activity = Robolectric.buildActivity(BizActivity.class).setup().get();
        BayWebView webView = new BayWebView(activity, null);
        ThemeListener listener = new ThemeListener(hostOf(activity));
        listener.onCreate(webView, null);

        // Turning night mode on and then off must leave the last script carrying false, which
        // shows that each change reaches the page, not only the first.
        ThemeUtils.setNightMode(true);
        ThemeUtils.setNightMode(false);
        // onDestroy is called only after both changes, so it cannot have suppressed either of
        // them.
        listener.onDestroy();

        assertEquals("window.nightModeObj.onNightModeChanged&&window.nightModeObj.onNightModeChanged(false)", lastScript(webView));
    }

    @Test
    public void aPageSnapshotThatCannotBeTakenIsReportedAndAnotherUrlOpensTheSnapshotScreen() {
        BizActivity activity = Robolectric.buildActivity(BizActivity.class).setup().get();
        BayWebView webView = new BayWebView(activity, null);
        SnapshotListener listener = new SnapshotListener(hostOf(activity));
        listener.onCreate(webView, null);

        // The page has no size yet, so the capture fails and the page is told so.
        assertTrue(listener.onUrlLoading("solvilix.native.app://webview/capture_content/save_to_album"));
        // The first callback argument is 1 when the capture fails; the rest of the call is not
        // checked.
        assertTrue(lastScript(webView), lastScript(webView).contains("onWebViewCaptureSaveToAlbum(1,"));

        // The url, width and height query parameters of this link become extras of the intent
        // below: the url decoded, and the width as the int 300.
        assertTrue(listener.onUrlLoading("solvilix.native.app://webview/capture_url/save_to_album?url=https%3A%2F%2Fweb.app.example%2Fcard&width=300&height=400"));
        // The screen is started for a result, so it is read from the for-result record rather than
        // from getNextStartedActivity.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebViewSnapshotActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("https://web.app.example/card", started.intent.getStringExtra("extra_url"));
        assertEquals(300, started.intent.getIntExtra("extra_width", 0));
    }

    @Test
    public void thePageTurnsTheScreenAndAsksAboutNotificationsAndWechat() {
        BizActivity activity = Robolectric.buildActivity(BizActivity.class).setup().get();
        BayWebView webView = new BayWebView(activity, null);
        ActivityHost host = hostOf(activity);

        WebViewOrientationListener orientation = new WebViewOrientationListener(host);
        orientation.onCreate(webView, null);
        assertTrue(orientation.onUrlLoading("solvilix.native.app://webview/orientation/landscape"));
        // landscape maps to the user-rotatable landscape mode, while portrait maps to fixed
        // portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(orientation.onUrlLoading("solvilix.native.app://webview/orientation/portrait"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        SystemNotificationListener notification = new SystemNotificationListener(host);
        notification.onCreate(webView, null);
        assertTrue(notification.onUrlLoading("solvilix.native.app://system_notification/query_status"));
        // The test device reports notifications as enabled, and the page receives true through a
        // bare updateNotificationSettings call.
        assertEquals("updateNotificationSettings(true)", lastScript(webView));
        assertTrue(notification.onUrlLoading("solvilix.native.app://system_notification/open"));
        // The open link starts the app notification settings screen, matched here by its action
        // only.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // WeChat is not installed, so the page is told the app could not be opened.
        WechatOpenListener wechat = new WechatOpenListener(host);
        wechat.onCreate(webView, null);
        assertTrue(wechat.onUrlLoading("solvilix.native.app://wechat/open"));
        // The && guard in the script calls failOpenWxCallback only if the page defines it.
        assertEquals("window.failOpenWxCallback&&window.failOpenWxCallback()", lastScript(webView));
    }
}
