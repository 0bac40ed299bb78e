/*
 * Robolectric test that opens SolvilixWebPageActivity through WebIntentBuilder with the bind-phone
 * URL and BayLoginBindPhoneWebListener. It reaches the raw WebView inside the BayWebView and calls
 * the WebViewClient's shouldOverrideUrlLoading directly to stand for navigation.
 */
package com.solvilix.biz.account.user.bayuser.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.lib.webview.BayWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web phone-binding page during login: pages inside the flow stay open, and reaching the
 * site's root path (binding done) closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BayLoginBindPhoneWebListenerTest {

    @Test
    public void rootPathClosesThePage() {
        SolvilixWebPageActivity activity = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new WebIntentBuilder(RuntimeEnvironment.getApplication())
                        .url("https://web.vocab.example/web/account/bind-phone")
                        .listener(BayLoginBindPhoneWebListener.class)
                        .build()).setup().get();
        // Expects the BayWebView to be the first child of the activity's content frame.
        BayWebView bay = (BayWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) bay.getRawWebView();

        // A deeper path under bind-phone is a page inside the flow. Its return value is not
        // checked; only that the activity stays open.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://web.vocab.example/web/account/bind-phone/code");
        assertFalse(activity.isFinishing());
        // The site root is consumed (true) and finishes the activity.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://web.vocab.example/"));
        assertTrue(activity.isFinishing());
    }
}
