/*
 * Opens a web page with ExamPlanWebViewListener and feeds word-search links to its WebViewClient.
 * Each link is consumed, and the dialog it shows is read through ShadowDialog. The test checks the
 * order of back handling: the first back closes only the dialog and runs quitSearch() in the page.
 * After that, the older link form reopens the window and the close link hides it.
 */
package com.solvilix.biz.exam.plan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.lib.webview.BayWebView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * An exam-plan web page looks up a word through its native link: the open link shows the word
 * window, the back key closes it first and the page is told (quitSearch), the close link closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class WordSearchingListenerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Static, so every request through SBClient in this class goes to the started server.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        // Restores the default schedulers after the test.
        RxJavaHooks.reset();
    }

    @Test
    public void openLinkShowsTheWordWindowAndBackClosesIt() {
        // Word lookups then finish during the call instead of on a background thread.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        SolvilixWebPageActivity activity = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new WebIntentBuilder(RuntimeEnvironment.getApplication())
                        .url("https://web.example/tp-camp/words")
                        .listener(ExamPlanWebViewListener.class)
                        .build()).setup().get();
        BayWebView page = (BayWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        WebView raw = (WebView) page.getRawWebView();
        ShadowWebView web = shadowOf(raw);

        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(raw,
                "solvilix.native.app://cet/word/search/open?word=abandon&source=1"));
        // Lets the dialog show, since that happens through posted main-thread work.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog shown in this test, here the word window.
        Dialog window = ShadowDialog.getLatestDialog();
        assertNotNull(window);
        assertTrue(window.isShowing());

        // Back closes the word window, not the page, and the page hears that the search ended.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.isShowing());
        // The activity is not finishing, so the back press went to the dialog only.
        assertFalse(activity.isFinishing());
        // The first link carries no onQuit parameter, yet the page is still told quitSearch().
        assertEquals("quitSearch()", web.getLastEvaluatedJavascript());

        // The older link form opens it too; the close link closes it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(raw,
                "solvilix.native.app://search/words/abandon?onQuit=quitSearch"));
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog now returns the window shown for this second link.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(raw,
                "solvilix.native.app://cet/word/search/close"));
        shadowOf(Looper.getMainLooper()).idle();
        // The same latest dialog reports not showing once the close link is handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
