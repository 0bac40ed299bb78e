/*
 * Follows a session cookie from an HTTP response to the web view side. The shared
 * PersistentCookieStore is emptied first. A MockWebServer then queues one response that sets a
 * cookie and one plain response, and an SBClient pointed at the server makes the same call twice.
 * The second recorded request must carry the cookie. CookieLoader must then return a single entry
 * whose domain is the server host with a leading dot.
 */
package cookies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.http.GET;
import rx.Observable;

/**
 * Session cookies: a cookie the server sets is kept by the API client, sent back on the next
 * call, and handed to the web views by CookieLoader with a leading dot on its domain.
 */
@RunWith(RobolectricTestRunner.class)
public class CookieLoaderTest {

    /**
     * Retrofit interface for a single GET; its RxJava Observable is read synchronously with
     * toBlocking.
     */
    interface SessionApi {
        @GET("api/v2/session/")
        Observable<JsonElement> session();
    }

    @Test
    public void serverCookieIsKeptSentBackAndLoaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The store outlives each test, so it is cleared first to make the count of one exact.
        PersistentCookieStore.getIntance(context).removeAll();
        MockWebServer server = new MockWebServer();
        server.start();
        try {
            server.enqueue(new MockResponse().setBody("{}")
                    .addHeader("Set-Cookie", "auth_token=abc123; Max-Age=3600; Path=/"));
            server.enqueue(new MockResponse().setBody("{}"));
            // The client's base URL is the mock server root, so the relative path resolves against
            // it.
            SessionApi api = SBClient.getInstance(context, server.url("/").toString()).getClient().create(SessionApi.class);

            api.session().toBlocking().single();
            api.session().toBlocking().single();
            // The first request is taken and dropped; only the second, sent after the cookie was
            // stored, is checked.
            server.takeRequest();
            RecordedRequest second = server.takeRequest();
            assertEquals("auth_token=abc123", second.getHeader("Cookie"));

            List<CookieEntry> entries = CookieLoader.loadCookies(context);
            assertEquals(1, entries.size());
            assertEquals("." + server.getHostName(), entries.get(0).domain);
            // startsWith is used because the loaded value may carry attributes after the name and
            // value pair.
            assertTrue(entries.get(0).value.startsWith("auth_token=abc123"));
        } finally {
            server.shutdown();
            // Emptied again in finally so later tests start with no cookies.
            PersistentCookieStore.getIntance(context).removeAll();
        }
    }
}
