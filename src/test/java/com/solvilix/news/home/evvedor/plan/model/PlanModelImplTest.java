/*
 * Starts the local API server once and points the HTTP client at it. The test then builds the plan
 * model on the Robolectric application and blocks on its read-plan observable. It checks the
 * count, order and fields of what comes back.
 */
package com.solvilix.news.home.evvedor.plan.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.readplan.model.ReadPlan;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.ApiServer;

/**
 * Desk plan list: the plan model loads the recommended read plans (readstudyplan/recommend_plans)
 * as a plain list of plans.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanModelImplTest {

    /**
     * Runs once before any test in the class, so every test uses the same server URL, held both as
     * a system property and as SBClient.BASE_API_URL.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void recommendedPlansLoadAsAList() {
        Application app = RuntimeEnvironment.getApplication();
        PlanModelImpl model = new PlanModelImpl(app);

        // toBlocking().first() holds the test thread until the model emits its first list, so the
        // assertions never run before the reply has arrived.
        List<ReadPlan> plans = model.fetchReadPlans().toBlocking().first();
        assertEquals(2, plans.size());
        assertEquals("rp1", plans.get(0).id);
        assertEquals("英文报刊入门", plans.get(1).title);
    }
}
