package com.solvilix.news.home.evvedor.wrapper.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.common.model.SubscriptionOverview;
import com.solvilix.news.common.model.WeeklyReportConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * Desk tab wrapper: its model reads the subscription overview (/reader/futureu_subscription/
 * overview) and the weekly report card's config (reader/weekly_report_config); the user plan popup
 * (readstudyplan/user_plan_popup), which has nothing to show here, comes back as null instead of
 * an error.
 */
@RunWith(RobolectricTestRunner.class)
public class EvveDorModelImplTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void overviewAndWeeklyReportLoadAndAMissingPlanPopupIsNull() {
        Application app = RuntimeEnvironment.getApplication();
        EvveDorModelImpl model = new EvveDorModelImpl(app);

        SubscriptionOverview overview = model.fetchSubscriptionOverview().toBlocking().first();
        assertTrue(overview.getHasUnreadUpdates());

        WeeklyReportConfig config = model.fetchWeeklyReportConfig().toBlocking().first();
        assertEquals("本周阅读 3 篇", config.getDisplayText());

        assertNull(model.fetchUserPlanPopup().toBlocking().first());
    }
}
