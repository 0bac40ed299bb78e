/*
 * Checks the word look-up window that a PG web page opens through native links. A plain web page
 * is built with the postgraduate listener, and links are passed straight to its WebViewClient. The
 * window is shown after posted main-thread work, so the looper is idled before it is read. Back
 * closes the window and not the page, and the page is told through a quitSearch() script call. A
 * second open link followed by the close link shows that the window can be reopened and closed by
 * a link. An applet service stub is registered in the router first.
 */
package com.solvilix.biz.post.graduate.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.lib.webview.BayWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import applet.AppletService;
import router.Router;
import rx.Observable;
import server.ApiServer;

/**
 * Looking up a word from a PG web page: the page's open link shows the word window, the back key
 * closes it first (the page is told the search was quit), and the close link closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PgWordSearchListenerTest {

    /**
     * The word, the resource id and type, and the sentence, with its spaces encoded as %20, travel
     * as query parameters.
     */
    private static final String OPEN = "solvilix.native.app://postgraduate/word/search/open"
            + "?word_content=transport&resource_id=a1001&resource_type=3&sentence=Goods%20transport%20is%20slow.";

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Test
    public void openLinkShowsTheWordWindowAndBackClosesIt() {
        AppHolder.init(RuntimeEnvironment.getApplication());
        // Any AppletService lookup while the page runs gets this stub in place of a real service.
        Router.getInstance().register(AppletService.class, new NoApplets());
        // No layout is set, so the BayWebView ends up as the first child of the content view.
        Intent intent = new WebIntentBuilder(RuntimeEnvironment.getApplication())
                .url("https://web.studyapp.example/postgraduate/camp/reading")
                .listener(PostGraduateWebViewListener.class)
                .build();
        SolvilixWebPageActivity activity = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
        BayWebView bay = (BayWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        WebView page = (WebView) bay.getRawWebView();

        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, OPEN));
        // The window is shown by posted work, so it exists only after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());

        // While the window is open, back closes only the window. The page stays, and it gets the
        // quitSearch() call checked below.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals("quitSearch()", shadowOf(page).getLastEvaluatedJavascript());

        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, OPEN));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The close link hides the window at once, with no idle before the check.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "solvilix.native.app://postgraduate/word/search/close"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Every call returns an empty Observable, false or "DISABLED", and saving does nothing, so no
     * applet data is ever produced.
     */
    private static final class NoApplets implements AppletService {
        @Override public Observable<UserApplet> fetchUserApplet(Context c, String id, boolean server) { return Observable.empty(); }
        @Override public Observable<UserAppletList> fetch(Context c) { return Observable.empty(); }
        @Override public Observable<UserApplet> follow(Context c, String name, boolean follow) { return Observable.empty(); }
        @Override public void saveUserApplets(Context c, UserAppletList list) { }
        @Override public String getAppletStatus(Context c) { return "DISABLED"; }
        @Override public boolean isEnabled(Context c) { return false; }
    }
}
