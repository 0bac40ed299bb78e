/*
 * Starts the local API server once for the class and points both app.api.url and
 * SBClient.BASE_API_URL at it. The test builds the web page activity from FeedbackLauncher's
 * intent and finds the object the page exposes to scripts as "handler". It then calls that
 * object's getLogMediaKey by reflection until the key served by the server appears.
 */
package com.solvilix.news.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.lib.webview.BayWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import server.ApiServer;

/**
 * Feedback: the feedback page opens with its listener, which asks the server where the log goes and
 * hands that media key to the page through the "handler" script object.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackLauncherTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // @BeforeClass starts a single server that every test in the class shares.
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void feedbackPageGetsTheLogMediaKey() throws Exception {
        SolvilixWebPageActivity activity = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                FeedbackLauncher.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The BayWebView is the first child of the activity's content frame.
        BayWebView webView = (BayWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The raw web view is a platform WebView, so its shadow can return the object registered
        // under the name "handler".
        Object bridge = shadowOf((WebView) webView.getRawWebView()).getJavascriptInterface("handler");
        // getDeclaredMethod finds the method whatever its access modifier, and setAccessible lets
        // invoke call it from outside its class.
        Method getKey = bridge.getClass().getDeclaredMethod("getLogMediaKey");
        getKey.setAccessible(true);
        // The key starts as a value that cannot match, so the loop runs at least once.
        String key = "";
        // The loop runs up to 200 rounds of 20 ms, about four seconds, idling the main looper each
        // time so the posted server reply can be delivered.
        for (int i = 0; i < 200 && !"feedback/log-1.zip".equals(key); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            key = (String) getKey.invoke(bridge);
        }
        assertEquals("feedback/log-1.zip", key);
    }
}
