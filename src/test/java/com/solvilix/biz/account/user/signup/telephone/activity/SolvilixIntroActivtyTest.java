/*
 * Robolectric test that builds SolvilixIntroActivty and digs the raw WebView out of the BayWebView
 * found by ResourceIds.web_view. It checks the last loaded URL, then calls the WebViewClient
 * directly with an ordinary page URL and with the native register scheme.
 */
package com.solvilix.biz.account.user.signup.telephone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.solvilix.lib.webview.BayWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resources2.ResourceIds;

/**
 * The intro page before sign-up: it loads the intro web page, ordinary links stay in the page, and
 * the page's register link closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SolvilixIntroActivtyTest {

    @Test
    public void registerLinkClosesTheIntro() {
        SolvilixIntroActivty activity = Robolectric.buildActivity(SolvilixIntroActivty.class).setup().get();
        WebView web = (WebView) ((BayWebView) activity.findViewById(ResourceIds.web_view)).getRawWebView();
        // Right after setup, the intro page must be the last URL loaded.
        assertEquals("https://www.study-site.example/web/mobile/intro", shadowOf(web).getLastLoadedUrl());

        // False leaves the ordinary link to the WebView and keeps the screen open.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.study-site.example/web/mobile/more"));
        assertFalse(activity.isFinishing());
        // The custom-scheme register URL is consumed and finishes the activity.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "studyapp.native.app://welcome/intro/register"));
        assertTrue(activity.isFinishing());
    }
}
