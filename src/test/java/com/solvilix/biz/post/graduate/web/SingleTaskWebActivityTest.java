package com.solvilix.biz.post.graduate.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solvilix.lib.webview.BayWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import postgraduate.R;

/**
 * A single PG task page: the page loads in the screen itself (its "open in a new page" flag is
 * turned off), a link that carries the flag opens in the app's web page with the PG listener, and
 * the page's script can ask for the status bar height and close the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleTaskWebActivityTest {

    @Test
    public void loadsTheTaskPageAndOpensFlaggedLinksInAWebPage() throws Exception {
        String url = "https://web.studyapp.example/postgraduate/task?id=3&bay_is_oinwv=true";
        SingleTaskWebActivity activity = Robolectric.buildActivity(SingleTaskWebActivity.class,
                SingleTaskWebActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), url)).setup().get();

        WebView page = (WebView) ((BayWebView) activity.findViewById(R.id.single_task_web_view)).getRawWebView();
        assertEquals("https://web.studyapp.example/postgraduate/task?id=3&bay_is_oinwv=false",
                shadowOf(page).getLastLoadedUrl());

        String link = "https://web.studyapp.example/postgraduate/next?bay_is_oinwv=true";
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(link, opened.getStringExtra("url"));
        assertEquals(PostGraduateWebViewListener.class.getName(), opened.getStringExtra("handler"));

        // A plain link stays in this page.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "https://web.studyapp.example/postgraduate/plain"));

        Object bridge = shadowOf(page).getJavascriptInterface("bayViewObj");
        bridge.getClass().getMethod("closeWebview").invoke(bridge);
        assertTrue(activity.isFinishing());
    }
}
