/*
 * Builds the web page activity with ExamPlanWebViewListener for a section page and calls the
 * page's WebViewClient directly. An app-scheme book link must be handled by starting
 * BookDetailActivityV2, and an https link must be left to the WebView.
 */
package com.solvilix.biz.exam.plan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.lib.webview.BayWebView;
import com.solvilix.news.reading.detail2.BookDetailActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * An exam-plan web page hands app links to the app's URL router (the screen they name opens, the
 * page stays); web links load in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamPlanWebViewListenerTest {

    @Test
    public void appLinksOpenTheirScreenAndWebLinksLoad() {
        SolvilixWebPageActivity activity = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new WebIntentBuilder(RuntimeEnvironment.getApplication())
                        .url("https://web.example/tp-camp/exam-assistant/section-page?text_ids=t11")
                        .listener(ExamPlanWebViewListener.class)
                        .build()).setup().get();
        // The page view is the first child of the activity's content frame.
        BayWebView page = (BayWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // ShadowWebView works on the platform WebView, so the wrapped view is unpacked first.
        WebView raw = (WebView) page.getRawWebView();
        ShadowWebView web = shadowOf(raw);

        // true means the link is consumed and the WebView does not load it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(raw, "solvilix.native.app://news/book?book_id=b42"));
        Intent book = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivityV2.class.getName(), book.getComponent().getClassName());

        // false lets the WebView load the URL itself.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(raw, "https://web.example/tp-camp/other"));
    }
}
