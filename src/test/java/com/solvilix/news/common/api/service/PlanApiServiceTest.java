package com.solvilix.news.common.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.common.model.Plan;
import com.solvilix.news.common.model.UserPlan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.adapter.rxjava.HttpException;

/** The news plans: the plan list comes from the API setting's server, joining posts the plan id. */
@RunWith(RobolectricTestRunner.class)
public class PlanApiServiceTest {
    private static MockWebServer server;
    private static RecordedRequest lastJoin;
    private Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    String path = request.getPath();
                    if (path.equals("/news/plans")) {
                        return new MockResponse().setBody(
                                "{\"objects\":[{\"id\":\"p1\",\"name\":\"Plan A\",\"duration_days\":30,\"joined\":false}]}");
                    }
                    if (path.equals("/news/user_plans") && request.getMethod().equals("POST")) {
                        lastJoin = request;
                        if (request.getBody().readUtf8().contains("\"plan_id\":\"p1\"")) {
                            return new MockResponse().setBody("{\"id\":\"u5\"}");
                        }
                        return new MockResponse().setResponseCode(404).setBody("{\"msg\":\"no such plan\"}");
                    }
                    return new MockResponse().setResponseCode(404);
                }
            });
            server.start();
            SBClient.BASE_API_URL = server.url("/").toString();
        }
    }

    @Test
    public void listsThePlansOfTheServer() {
        List<Plan> plans = PlanApiService.getInstance(app).fetchPlanList().toBlocking().single();

        assertEquals(1, plans.size());
        assertEquals("p1", plans.get(0).id);
        assertEquals("Plan A", plans.get(0).name);
        assertEquals(30, plans.get(0).durationDays);
    }

    @Test
    public void joiningAnUnknownPlanFails() {
        UserPlan joined = PlanApiService.getInstance(app).joinPlan("p1").toBlocking().single();
        assertEquals("u5", joined.id);
        assertEquals("POST", lastJoin.getMethod());

        Throwable error = null;
        try {
            PlanApiService.getInstance(app).joinPlan("nope").toBlocking().single();
        } catch (RuntimeException e) {
            error = e;
        }
        assertTrue(String.valueOf(error), error instanceof HttpException);
        assertEquals(404, ((HttpException) error).code());
    }
}
