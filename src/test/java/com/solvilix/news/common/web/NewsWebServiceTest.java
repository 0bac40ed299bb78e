/*
 * Points SBClient at a local ApiServer before each test, sets the X5 switches, and checks which
 * WebViewDelegate ConfigManager holds and which raw web view a new BayWebView gets. With the
 * remote switch off, NewsWebInitializer.init installs the system service with a screen-height
 * cookie. With both the remote and local switches on, NewsWebService.reinitWebView installs the X5
 * service instead. ConfigManager is reached through a single instance, so the service one test
 * installs is still there when the next test starts.
 */
package com.solvilix.news.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.webview.WebViewDelegate;
import com.solvilix.base.http.SBClient;
import com.solvilix.lib.webview.BayWebView;
import com.solvilix.lib.webview.sys.BaySysWebView;
import com.solvilix.lib.webview.x5.BayX5WebView;
import com.solvilix.lib.webview.x5.X5WebService;
import cookies.CookieEntry;
import server.ApiServer;
import webconfig.ConfigManager;
import webconfig.WebViewConfig;
import x5.X5LocalSwitch;
import x5.X5RemoteSwitch;

/**
 * The web initializer installs the web service every web view of the app is built with.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsWebServiceTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // BASE_API_URL is a static field, and it is set before each test to the address of the
        // server just started.
        SBClient.BASE_API_URL = ApiServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void atStartTheSystemServiceIsInstalledWithTheScreenHeightCookie() {
        // With the remote switch off, init is expected to install a WebViewConfig that is not an
        // X5WebService.
        X5RemoteSwitch.setRemoteSwitch(app, false);

        new NewsWebInitializer().init(app);

        WebViewDelegate service = ConfigManager.getInstance().getWebService();
        assertTrue(service instanceof WebViewConfig);
        assertFalse(service instanceof X5WebService);
        // The interceptor's resource handlers are CookieEntry items; the first one targets
        // web.app.example with a value that begins with screenH=.
        List<CookieEntry> cookies = service.getInterceptor().getResourceHandlers();
        assertEquals("web.app.example", cookies.get(0).domain);
        assertTrue(cookies.get(0).value.startsWith("screenH="));

        // A web view built after installation gets its raw view from the installed service, and it
        // is released at the end of the test.
        BayWebView webView = new BayWebView(app, null);
        assertTrue(webView.getRawWebView() instanceof BaySysWebView);
        webView.release();
    }

    @Test
    public void withBothX5SwitchesOnTheX5ServiceTakesOver() {
        X5RemoteSwitch.setRemoteSwitch(app, true);
        // Both switches are set before the reinit; this test calls only reinitWebView, not init.
        X5LocalSwitch.setLocalSwitch(app, true);

        NewsWebService.reinitWebView(app);

        assertTrue(ConfigManager.getInstance().getWebService() instanceof X5WebService);
        BayWebView webView = new BayWebView(app, null);
        assertTrue(webView.getRawWebView() instanceof BayX5WebView);
        webView.release();
    }
}
