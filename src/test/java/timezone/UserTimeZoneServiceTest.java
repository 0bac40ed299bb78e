/*
 * Points SBClient at the local test server once for the class. It then updates the zone through
 * UserTimeZoneService and reads it back, blocking on each Observable so the two calls run strictly
 * in order.
 */
package timezone;

import static org.junit.Assert.assertEquals;

import com.solvilix.api.timezone.model.UserTimeZone;
import com.solvilix.base.http.SBClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * The user's time zone: what updateUserTimeZone stores on the server is what getUserTimeZone
 * reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTimeZoneServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // BASE_API_URL is a static field and must be set before any service builds its requests,
        // so @BeforeClass sets it once for all tests.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Test
    public void updatedZoneIsReadBack() {
        UserTimeZoneService service = UserTimeZoneService.getInstance(RuntimeEnvironment.getApplication());
        UserTimeZone updated = service.updateUserTimeZone("Asia/Shanghai").toBlocking().single();
        assertEquals("Asia/Shanghai", updated.timezone);
        // The read starts only after the update's single() has returned, so it sees the value just
        // stored.
        assertEquals("Asia/Shanghai", service.getUserTimeZone().toBlocking().single().timezone);
    }
}
