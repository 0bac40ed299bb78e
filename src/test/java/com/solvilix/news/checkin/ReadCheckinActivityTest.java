package com.solvilix.news.checkin;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.lib.webview.ProgressBayWebView;
import com.solvilix.news.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.checkin.CheckinInitializer;
import app.sharing.DefaultSharingSdk;
import app.sharing.SharingSdk;
import router.Router;
import server.ApiServer;

/**
 * The reading check-in screen (opened from the reader review) asks for today's status and day
 * count; a user not yet checked in gets the latest check-in log (uc/checkin/log/latest), whose day
 * picks the page meta, and then the check-in page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadCheckinActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void opensTheCheckinPageOfTheLatestCheckin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (Router.getInstance().getService(SharingSdk.class) == null) {
            Router.getInstance().register(SharingSdk.class, new DefaultSharingSdk());
        }
        if (Router.getInstance().getService(CheckinService.class) == null) {
            new CheckinInitializer("NEWS").init(app);
        }
        ReadCheckinActivity activity = Robolectric.buildActivity(ReadCheckinActivity.class,
                ReadCheckinActivity.newIntent(app)).setup().get();
        ProgressBayWebView webView = activity.findViewById(R.id.web_view);

        for (int i = 0; i < 500 && webView.getUrl() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("https://web.example/reading/app/checkin/v3", webView.getUrl());
    }
}
