/*
 * Each test builds its own host activity with Robolectric and reads what was started from its
 * shadow. The launcher test follows the started intent into a real SolvilixWebPageActivity to
 * confirm the url reaches the web view. The NewsWebActivity test first makes sure a SharingSdk is
 * registered with the Router. The back test drives NewsBackListener directly, through a hand-built
 * ListenerSupport host and a counting callback.
 */
package com.solvilix.news.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.lib.webview.BayWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.activity3.ListenerSupport;
import app.sharing.DefaultSharingSdk;
import app.sharing.SharingSdk;
import router.Router;

/**
 * The news web layer: NewsWebLauncher opens a url in the app's web page with the news page listener,
 * NewsWebActivity loads the url it is started with, and a page's "back" native call goes back in the
 * page history or, at its start, to the screen's back listener.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsWebLayerTest {

    @Test
    public void launcherOpensTheWebPageWithTheNewsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The second call passes a blank url and is expected to start nothing; the null check at
        // the end of the group confirms that only one activity was started.
        NewsWebLauncher.openUrl(activity, "https://web.example/reading/page");
        NewsWebLauncher.openUrl(activity, "  ");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://web.example/reading/page", started.getStringExtra("url"));
        // The listener travels as a class name in the "handler" extra, not as an object.
        assertEquals(NewsWebViewListener.class.getName(), started.getStringExtra("handler"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class, started).setup().get();
        // Idling the main looper lets any load posted during setup run before the url is read.
        ShadowLooper.idleMainLooper();
        // The content frame's first child is the BayWebView, and getView returns the platform
        // WebView inside it.
        WebView webView = (WebView) ((BayWebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getView();
        assertEquals("https://web.example/reading/page", webView.getUrl());
    }

    @Test
    public void newsWebActivityLoadsItsUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The sharing service the app registers at boot (NewsBootInitializer).
        if (Router.getInstance().getService(SharingSdk.class) == null) {
            Router.getInstance().register(SharingSdk.class, new DefaultSharingSdk());
        }
        // newIntent puts the url into the intent that the activity is then built from.
        Intent intent = NewsWebActivity.newIntent(activity, "https://web.example/reading/app/user-task");

        NewsWebActivity web = Robolectric.buildActivity(NewsWebActivity.class, intent).setup().get();

        assertEquals("https://web.example/reading/app/user-task", web.getWebView().getUrl());
    }

    @Test
    public void backCallGoesToTheScreenWhenThePageHasNoHistory() {
        final Activity activity = Robolectric.buildActivity(BizActivity.class).setup().get();
        // This anonymous host hands the listener the BizActivity and that activity's own intent.
        ListenerSupport host = new ListenerSupport() {
            @NonNull
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Nullable
            @Override
            public Intent getIntent() {
                return activity.getIntent();
            }
        };
        // A one-element array lets the lambda count back calls, because a local variable captured
        // by a lambda must be effectively final.
        final int[] backs = {0};
        NewsBackListener listener = new NewsBackListener(host, () -> backs[0]++);
        BayWebView webView = new BayWebView(activity);
        // The listener is attached to a freshly built web view, which has no page history yet.
        listener.onCreate(webView, null);

        // checkNativeCall recognises the back link, and onUrlLoading then consumes it; with no
        // history, the back listener is called once.
        assertTrue(listener.checkNativeCall("solvilix.native.app://webview/back"));
        assertTrue(listener.onUrlLoading("solvilix.native.app://webview/back"));
        assertEquals(1, backs[0]);
        // An ordinary https url is not consumed, and the counter stays at 1.
        assertFalse(listener.onUrlLoading("https://web.example/other"));
        assertEquals(1, backs[0]);
    }
}
