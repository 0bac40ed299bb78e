/*
 * Checks that BayWebView's overrideUrl goes through the UrlInterceptor it was given.
 * shouldOverrideUrl picks out the native scheme, and shouldHandleScheme records the URL it
 * receives. After release(), overrideUrl returns false, even for a native link.
 */
package com.solvilix.lib.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import intercept.UrlInterceptor;

/**
 * A page's native link is claimed by the interceptor and handled; ordinary links load.
 */
@RunWith(RobolectricTestRunner.class)
public class BayWebViewInterceptorTest {

    @Test
    public void nativeLinksAreHandledAndWebLinksLoad() {
        BayWebView webView = new BayWebView(RuntimeEnvironment.getApplication());
        // Collects each URL that reaches shouldHandleScheme, so the test can count how many were
        // handed over.
        List<String> handled = new ArrayList<>();
        webView.setUrlInterceptor(new UrlInterceptor() {
            @Override
            public boolean shouldOverrideUrl(String url) {
                return url.startsWith("demoapp.native.app://");
            }

            @Override
            public boolean shouldHandleScheme(String url) {
                handled.add(url);
                return true;
            }
        });

        assertTrue(webView.overrideUrl("demoapp.native.app://video/snapshot/start"));
        assertFalse(webView.overrideUrl("https://web.reading.example/"));
        // The https link was turned down by shouldOverrideUrl, so only the native link reached the
        // handler.
        assertEquals(1, handled.size());

        // After release nothing is intercepted any more.
        webView.release();
        assertFalse(webView.overrideUrl("demoapp.native.app://video/snapshot/stop"));
    }
}
