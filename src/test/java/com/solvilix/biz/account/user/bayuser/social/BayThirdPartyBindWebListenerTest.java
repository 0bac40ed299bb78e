package com.solvilix.biz.account.user.bayuser.social;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.lib.webview.BayWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Cookie;

/**
 * Binding a social account on the web (nothing in the tree opens this page; the test opens it as
 * the app's web page would): the page gets the app's session, and its quit address copies the
 * page's session back to the app and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BayThirdPartyBindWebListenerTest {

    @Test
    public void quitAddressKeepsTheSessionAndClosesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        PersistentCookieStore store = PersistentCookieStore.getIntance(app);
        store.add(new Cookie.Builder().name("auth_token").value("app1").domain("vocab.example").path("/").build());
        SolvilixWebPageActivity activity = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new WebIntentBuilder(app)
                        .url(BayThirdPartyBindWebListener.buildWechatBindUrl(app, "oauth1"))
                        .listener(BayThirdPartyBindWebListener.class)
                        .build()).setup().get();
        assertTrue(CookieManager.getInstance().getCookie("https://vocab.example/").contains("auth_token=app1"));

        CookieManager.getInstance().setCookie("https://vocab.example/", "bind_session=s2");
        WebView web = (WebView) ((BayWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getRawWebView();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "vocab.native.app://webview/quit"));

        assertTrue(activity.isFinishing());
        assertTrue(store.getCookies().toString(), store.getCookies().stream().anyMatch(c -> c.name().equals("bind_session")));
    }
}
