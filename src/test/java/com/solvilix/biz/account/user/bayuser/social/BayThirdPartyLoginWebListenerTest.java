/*
 * Robolectric tests that host BayThirdPartyLoginWebListener in a BizActivity through an anonymous
 * ListenerSupport, which supplies the activity and its intent, then call onCreate with a new
 * BayWebView. One test feeds the listener the site-root URL and polls for a started activity. The
 * other delivers an activity result to every listener registered on the host. Both expect the
 * login-success action and a finishing activity.
 */
package com.solvilix.biz.account.user.bayuser.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.UserStore;
import com.solvilix.lib.webview.BayWebView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.activity3.ListenerSupport;
import app.base.activity.ActivityHost;
import server.ApiServer;

/**
 * Social sign-in on the web (nothing in the tree opens this page; the test hosts the listener in a
 * BizActivity web page as its comments ask): the redirect to the site root signs the user in with
 * the account's detail and opens the login-success screen; the phone-binding page's result does
 * the same.
 */
@RunWith(RobolectricTestRunner.class)
public class BayThirdPartyLoginWebListenerTest {

    private BizActivity activity;
    private ListenerSupport host;
    private BayThirdPartyLoginWebListener listener;

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Before
    public void openPage() {
        activity = Robolectric.buildActivity(BizActivity.class).setup().get();
        // Clears any stored user, so the id checked later comes only from this sign-in.
        UserStore.setUser(activity, null);
        // Only getActivity and getIntent are overridden; getListeners, used by the second test,
        // comes from ListenerSupport itself.
        host = new ListenerSupport() {
            @NonNull
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public Intent getIntent() {
                return activity.getIntent();
            }
        };
        listener = new BayThirdPartyLoginWebListener(host);
        // The listener is attached to a fresh BayWebView before any test calls it, with null as
        // the second onCreate argument.
        listener.onCreate(new BayWebView(activity), null);
    }

    @Test
    public void rootRedirectSignsTheUserIn() throws Exception {
        // True means the listener consumed the root URL rather than letting the page load it.
        assertTrue(listener.shouldOverrideUrlLoading("https://www.vocab.example/"));
        Intent next = null;
        // Polls up to about 5 seconds, idling the main looper each pass, until the activity starts
        // the next screen.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("com.solvilix.loginSuccess.init", next.getAction());
        // The stored id must be the 10001 that the test server's account detail carries.
        assertEquals(10001L, UserStore.getUserId(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneBindingResultEndsTheLogin() {
        for (ActivityHost.ActivityEventListener l : host.getListeners()) {
            // Even a cancelled result with no data must start the login-success screen and finish
            // the page.
            l.onActivityResult(2701, Activity.RESULT_CANCELED, null);
        }
        // No polling here: the start is expected to happen during onActivityResult itself.
        assertEquals("com.solvilix.loginSuccess.init", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }
}
