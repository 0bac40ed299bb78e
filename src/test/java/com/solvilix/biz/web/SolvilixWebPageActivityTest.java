/*
 * Builds the generic web page activity from intents made by WebIntentBuilder or createIntent and
 * checks what ends up in them and on screen. It checks the URL loaded into the BayWebView's raw
 * WebView, the bayui script interface, the refusal of a builder without a URL, and the default
 * listener class name in the handler extra.
 */
package com.solvilix.biz.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.lib.webview.BayWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SolvilixWebPageActivityTest {

    @Test
    public void opensTheUrlOfTheIntentInABayWebView() {
        Intent intent = new WebIntentBuilder(RuntimeEnvironment.getApplication())
                .url("https://web.reading.example/page")
                .listener(DefaultWebViewListener.class)
                .build();

        ActivityController<SolvilixWebPageActivity> controller =
                Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup();
        // The BayWebView is the first child of the content frame, so it makes up the activity's
        // whole content view.
        BayWebView webView = (BayWebView) ((android.view.ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://web.reading.example/page",
                shadowOf((WebView) webView.getRawWebView()).getLastLoadedUrl());
        // The container hands the "bayui" object to the page.
        assertTrue(shadowOf((WebView) webView.getRawWebView()).getJavascriptInterface("bayui") != null);
        // Runs the remaining lifecycle steps so the activity's teardown also executes within this
        // test.
        controller.pause().stop().destroy();
    }

    @Test(expected = IllegalArgumentException.class)
    public void aPageWithoutUrlIsRefused() {
        // build() throws before any activity is created, because url(...) was never called.
        new WebIntentBuilder(RuntimeEnvironment.getApplication())
                .listener(DefaultWebViewListener.class)
                .build();
    }

    @Test
    public void aPageWithoutListenerGetsTheDefaultOne() {
        Intent intent = SolvilixWebPageActivity.createIntent(RuntimeEnvironment.getApplication(), "https://x.example/");
        // When only a URL is given, the intent carries DefaultWebViewListener's fully qualified
        // class name under the handler extra.
        assertEquals(DefaultWebViewListener.class.getName(), intent.getStringExtra("handler"));
    }
}
