/*
 * Tests PlanApiService against the local ApiServer. The first test seeds one plan by posting JSON
 * straight to the server, then reads it back through the service and checks each mapped field. The
 * second joins plan "p7" and checks that the returned UserPlan carries that id.
 */
package com.solvilix.news.common.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.common.model.Plan;
import com.solvilix.news.common.model.UserPlan;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.ApiServer;

/** The news plans, answered by the server stand-in: the plan list, joining a plan. */
@RunWith(RobolectricTestRunner.class)
public class PlanApiServiceTest {
    /**
     * Kept from startup so the seeding request can reach the server without going through the
     * service.
     */
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void listsWhatTheServerHolds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlanApiService service = PlanApiService.getInstance(app);

        String plans = "{\"objects\":[{\"id\":\"p1\",\"name\":\"Plan A\",\"duration_days\":30}]}";
        // The plan list is seeded over plain OkHttp before the fetch; a failed POST stops the test
        // here, not at the later size check.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url + "news/plans")
                .post(RequestBody.create(plans, MediaType.get("application/json"))).build()).execute()) {
            assertTrue(response.isSuccessful());
        }

        // toBlocking().single() waits for exactly one emitted list and fails if there are none or
        // several.
        List<Plan> list = service.fetchPlanList().toBlocking().single();
        assertEquals(1, list.size());
        assertEquals("p1", list.get(0).id);
        assertEquals("Plan A", list.get(0).name);
        // The JSON field duration_days, 30 in the seed, arrives as durationDays.
        assertEquals(30, list.get(0).durationDays);
    }

    @Test
    public void joiningSendsThePlanId() {
        UserPlan joined = PlanApiService.getInstance(RuntimeEnvironment.getApplication()).joinPlan("p7")
                .toBlocking().single();

        assertEquals("p7", joined.planId);
    }
}
