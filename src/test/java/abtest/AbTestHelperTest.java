/*
 * Checks that a plan fetched from the local API server is cached under the signed-in user. The
 * HTTP client is pointed at the started server once for the class, and user 31 is signed in before
 * each test. The test fetches the server's plan and caches it, then switches to user 32 and
 * expects the default plan back. The per-user cache key is the shared state that this order of
 * sign-in and lookup exercises.
 */
package abtest;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.model.User;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * A/B testing: the plan the server assigns is fetched and cached for the signed-in user; other
 * users fall back to the default plan.
 */
@RunWith(RobolectricTestRunner.class)
public class AbTestHelperTest {
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // Set before any test runs, so every request built from the base URL reaches the local
        // server.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        signIn(31);
    }

    private void signIn(long id) {
        User user = new User();
        user.userId = id;
        UserHelper.saveUser(app, user);
    }

    @Test
    public void fetchedPlanIsCachedPerUser() {
        String plan = AbTestHelper.fetchPlan(app, "reading_guide", "A").toBlocking().single();
        assertEquals("B", plan);

        AbTestHelper.cachePlan(app, "reading_guide", plan);
        assertEquals("B", AbTestHelper.getCachedPlan(app, "reading_guide", "A"));

        signIn(32);
        assertEquals("A", AbTestHelper.getCachedPlan(app, "reading_guide", "A"));
    }
}
