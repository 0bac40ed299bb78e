/*
 * Drives MineView against a MockWebServer that stands in for the API; building the view sends one
 * GET whose need_notify flag decides the badge. setUp points SBClient.BASE_API_URL at a fresh
 * server and clears the cached announce API before the activity is built, so the request reaches
 * this test's server. The first test checks the module container and a click routed to the grid
 * item's listener. It also checks that refresh between destroys sends no further request, and the
 * second test checks that the builder refuses a missing settings listener.
 */
package mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.app.sdk.home.user.api.AnnounceApiProvider;
import com.solvilix.biz.app.sdk.home.user.content.GridMineContent;
import com.solvilix.news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The "mine" page: its modules are built on show, the badge follows the server's unread flag. */
@RunWith(RobolectricTestRunner.class)
public class MineViewTest {
    private MockWebServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        SBClient.BASE_API_URL = server.url("/").toString();
        // The app keeps one AnnounceApi; one built by an earlier test still points at that test's server.
        java.lang.reflect.Field api = AnnounceApiProvider.class.getDeclaredField("sInstance");
        api.setAccessible(true);
        // The field is static, so the target object is null; clearing it makes the next
        // AnnounceApi be built against the base URL set above.
        api.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showBuildsModulesAndBadgeFollowsUnreadFlag() throws Exception {
        // This is the only queued response, and its need_notify of true should make the badge
        // visible.
        server.enqueue(new MockResponse().setBody("{\"need_notify\":true}"));
        final GridMineContent.Item[] tapped = new GridMineContent.Item[1];
        GridMineContent.GridItem words = new GridMineContent.GridItem("words",
                android.R.drawable.ic_menu_add, content -> tapped[0] = content);
        MineView mine = new MineView.Builder(activity)
                .setSettingsListener(() -> { })
                .addModule(new GridMineContent.Builder(activity, "study").add(words).build())
                .build();

        // Waits up to five seconds for the request sent during build; a null result means no
        // request arrived.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("GET", request.getMethod());
        View badge = mine.getView().findViewById(R.id.notification_notify);
        // The answer is posted back to the main looper, so up to 100 rounds of a 20 ms sleep and a
        // looper drain give the badge about two seconds to appear.
        for (int i = 0; i < 100 && badge.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, badge.getVisibility());

        ViewGroup container = mine.getView().findViewById(R.id.container);
        assertEquals(1, container.getChildCount());
        // The module's view is expected to hold the grid as its second child, and the grid's first
        // child is the "words" item.
        ViewGroup grid = (ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(1);
        grid.getChildAt(0).performClick();
        // This is an identity check: the listener must receive the very item that was added.
        assertTrue(tapped[0] == words);

        mine.destroy();
        mine.refresh();
        mine.destroy();
        // The destroy, refresh and destroy sequence must not send a request, so the count stays at
        // the single request from build.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void buildWithoutSettingsListenerIsRefused() {
        try {
            // A deferred show with no settings listener must still fail in build, with a non-empty
            // message.
            new MineView.Builder(activity).setDeferShow(true).build();
            fail("a settings listener is required");
        } catch (IllegalArgumentException expected) {
            assertFalse(expected.getMessage().isEmpty());
        }
    }
}
