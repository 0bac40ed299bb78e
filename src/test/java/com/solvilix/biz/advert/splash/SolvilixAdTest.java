/*
 * Exercises AdvertSplashCache and SolvilixAd against a local API server. The first test seeds a
 * cover and today's splash, then fetches with no cached value. It checks that the cover is written
 * to a local file, that loadCachedSplash returns the same splash for that day key, and that
 * fetching again with the cached value returns that very object. The second test runs the suspend
 * function resolveState through runBlocking with no user stored and expects the hidden overlay
 * state. The third test expects null from the cache for a day with nothing stored.
 */
package com.solvilix.biz.advert.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.app.sdk.startup.model.CachedAdvertSplash;
import com.solvilix.biz.common.UserStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.ApiServer;
import ui.overlay.ActivityContextProvider;
import ui.overlay.OverlayState;

/** The splash advert: today's advert is fetched from the server and its cover kept on disk; a signed-out user sees none. */
@RunWith(RobolectricTestRunner.class)
public class SolvilixAdTest {
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("app.api.url", url);
        // The base URL is set both ways so that every path to the API reaches the test server.
        SBClient.BASE_API_URL = url;
    }

    private static void post(String path, String json) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build()).execute()) {
            // A failing status from the seeding server fails the test before any advert code runs.
            assertTrue(response.isSuccessful());
        }
    }

    @Test
    public void todaysAdvertIsDownloadedAndThenServedFromTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        post("adventure/covers/s1", "{\"image\":\"cover bytes\"}");
        post("adventure/splashes/today", "{\"id\":\"s1\",\"cover_url\":\"" + url
                + "adventure/covers/s1\",\"ad_url\":\"https://example.org/ad\",\"skip_button\":true}");
        String today = AdvertSplashCache.getTodayDate();

        // A null second argument means no cached splash is handed in. toBlocking().single() waits
        // for exactly one emission and fails if there is none or more than one.
        CachedAdvertSplash fetched = AdvertSplashCache.fetchTodaySplash(app, null, today, 5000)
                .toBlocking().single();

        assertEquals("s1", fetched.getAdvertSplash().id);
        // The local file must exist, so the cover was written to disk during the fetch.
        assertTrue(new File(fetched.getLocalFilePath()).exists());
        // Loading for the same day key reads back what the fetch stored.
        CachedAdvertSplash cached = AdvertSplashCache.loadCachedSplash(app, today).toBlocking().single();
        assertEquals("s1", cached.getAdvertSplash().id);
        // assertSame requires the identical cached instance, not just one with an equal id.
        assertSame(cached, AdvertSplashCache.fetchTodaySplash(app, cached, today, 5000).toBlocking().single());
    }

    @Test
    public void signedOutUserGetsNoAdvert() throws Exception {
        // With no user stored, resolveState sees a signed-out reader.
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The host hands back the same activity as both its Context and its Activity.
        ActivityContextProvider host = new ActivityContextProvider() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        };

        // The Java lambda receives the coroutine scope and continuation and passes the
        // continuation to resolveState, which is how a suspend function is called from Java.
        // runBlocking waits for the result.
        OverlayState state = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> new SolvilixAd().resolveState(host, continuation));

        // Hidden is a Kotlin object, so the check is identity with its INSTANCE.
        assertSame(OverlayState.Hidden.INSTANCE, state);
    }

    @Test
    public void noAdvertTodayWhenTheServerHasNone() {
        Application app = RuntimeEnvironment.getApplication();
        // single() here yields one emitted null, meaning no splash is stored for that day.
        assertNull(AdvertSplashCache.loadCachedSplash(app, "2000-01-01").toBlocking().single());
    }
}
