/*
 * Starts the local API server and resets the process-wide cookie store through reflection, then
 * confirms that no A/B plan is cached yet. A session cookie is saved through the store. The test
 * then polls the cached plan until it differs from the fallback value.
 */
package session2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.news.common.NewsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;

import abtest.AbTestHelper;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import server.ApiServer;

/**
 * Session: when a response brings new cookies, the session's listeners hear of it, and the app
 * fetches the reader's A/B group again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewsApplication.class)
public class SessionManagerTest {

    @Test
    public void newCookiesRefreshTheAbGroup() throws Exception {
        String url = ApiServer.start();
        SBClient.BASE_API_URL = url;
        Application app = RuntimeEnvironment.getApplication();
        // The store is a process-wide singleton: build it for this test's application.
        Field store = PersistentCookieStore.class.getDeclaredField("sInstance");
        store.setAccessible(true);
        store.set(null, null);
        // "none" is the default passed to getCachedPlan and is returned while no plan is cached,
        // so this assertion confirms the starting state.
        assertEquals("none", AbTestHelper.getCachedPlan(app, "", "none"));

        HttpUrl api = HttpUrl.get(url);
        // Max-Age=3600 keeps the cookie unexpired for an hour, so it is a live session cookie when
        // it is saved.
        PersistentCookieStore.getIntance(app).saveFromResponse(api,
                Collections.singletonList(Cookie.parse(api, "sessionid=s1; Max-Age=3600")));

        // Up to 100 rounds of 20 ms, about 2 seconds, stopping as soon as a plan other than the
        // fallback is cached.
        for (int i = 0; i < 100 && "none".equals(AbTestHelper.getCachedPlan(app, "", "none")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals("none", AbTestHelper.getCachedPlan(app, "", "none"));
    }
}
