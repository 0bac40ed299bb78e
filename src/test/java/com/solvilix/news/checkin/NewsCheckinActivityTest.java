package com.solvilix.news.checkin;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.checkin.sdk.CheckinService;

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
 * The daily check-in screen asks the check-in service for today's status and day count, checks the
 * user in (POST uc/checkin), fetches the page meta of that check-in day and then opens the check-in
 * page with the entry source it was started from.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsCheckinActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void checksInAndOpensTheCheckinPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The sharing service the app registers at boot (NewsBootInitializer).
        if (Router.getInstance().getService(SharingSdk.class) == null) {
            Router.getInstance().register(SharingSdk.class, new DefaultSharingSdk());
        }
        // The check-in module the app installs at boot (NewsSkeletonApp's CheckinInitializer).
        if (Router.getInstance().getService(CheckinService.class) == null) {
            new CheckinInitializer("NEWS").init(app);
        }
        NewsCheckinActivity activity = Robolectric.buildActivity(NewsCheckinActivity.class,
                NewsCheckinActivity.createIntentWithSource(app, "home")).setup().get();

        for (int i = 0; i < 500 && activity.getWebView().getUrl() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("https://web.solvilix.com/reading/app/checkin/v3?entry_source=home",
                activity.getWebView().getUrl());
        assertEquals("home", NewsCheckinActivity.parseEntrySource(activity.getWebView().getUrl()));
    }
}
