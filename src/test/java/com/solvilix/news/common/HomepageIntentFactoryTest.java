/*
 * A Robolectric test that builds the web page activity from HomepageIntentFactory's intent for
 * user "u42" and reads the URL its raw WebView last loaded.
 */
package com.solvilix.news.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.lib.webview.BayWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A reader's name opens that user's web homepage in the app's web page. */
@RunWith(RobolectricTestRunner.class)
public class HomepageIntentFactoryTest {

    @Test
    public void opensTheUsersHomepageInTheWebPage() {
        Intent intent = HomepageIntentFactory.createHomepageIntent(RuntimeEnvironment.getApplication(), "u42");
        ActivityController<SolvilixWebPageActivity> controller =
                Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup();
        // The content root's first child is taken to be the BayWebView; the cast fails if the
        // layout puts anything else there.
        BayWebView webView = (BayWebView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://web.reading.example/op/users/homepage/u42?from=READ_NOTE&solvilix_immersive_mode=true",
                shadowOf((WebView) webView.getRawWebView()).getLastLoadedUrl());
        // Takes the activity through pause, stop and destroy so its web view does not outlive the
        // test.
        controller.pause().stop().destroy();
    }
}
