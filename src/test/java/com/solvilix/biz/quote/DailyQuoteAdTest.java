/*
 * Checks how DailyQuoteAd decides whether the daily quote covers the splash, and that
 * SplashQuoteView then shows the quote text. In the signed-in case the test stores a user, sets
 * the lock screen duration, and posts the switch state, an image and today's quote to the local
 * server before resolving. In the signed-out case it resolves with no user. UserStore holds
 * app-wide state, so signOut clears it after each test.
 */
package com.solvilix.biz.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.ApiServer;
import ui.overlay.ActivityContextProvider;
import ui.overlay.ActivityHost;
import ui.overlay.OverlayState;

/**
 * The daily quote over the splash: a signed-in reader who has the quote switched on gets it as the
 * splash overlay, showing today's quote; a signed-out reader gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyQuoteAdTest {
    /**
     * Base address of the server, used by post to seed data.
     */
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Clearing the stored user keeps one test's sign-in from reaching the next test run in the
     * same application.
     */
    @After
    public void signOut() {
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * Posts JSON to a server path and fails the test unless the answer succeeds. A seeding failure
     * then shows up here, not later as a missing quote.
     */
    private static void post(String path, String json) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build()).execute()) {
            assertTrue(response.isSuccessful());
        }
    }

    /**
     * resolveState is a suspend function. runBlocking with an empty context calls it from Java and
     * waits on the test thread for its result. The provider hands back the same activity both as
     * the context and as the activity.
     */
    private static OverlayState resolve(Activity activity) throws Exception {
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
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> new DailyQuoteAd().resolveState(host, continuation));
    }

    @Test
    public void signedInReaderSeesTodaysQuoteOnTheSplash() throws Exception {
        User user = new User();
        user.userId = 7;
        UserStore.setUser(RuntimeEnvironment.getApplication(), user);
        // The lock screen duration and the server switch are both set before resolving, as this
        // reader's settings.
        LockScreenSettings.setLockScreenDuration(3);
        post("soup/quote/switch", "{\"switch_status\":1}");
        post("soup/images/q2", "{\"image\":\"picture bytes\"}");
        // The quote's image URL points back at the image posted just above, so its picture is also
        // served by the local server.
        post("soup/quotes/" + QuoteService.formatDate(0), "{\"id\":\"q2\",\"content\":\"Less is more.\","
                + "\"origin_img_urls\":[\"" + url + "soup/images/q2\"]}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Content means the overlay is to be shown.
        assertTrue(resolve(activity) instanceof OverlayState.Content);

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SplashQuoteView view = new SplashQuoteView(new ActivityHost(activity), container);
        // show fills splash_quote_content asynchronously, so the loop below waits up to 500 rounds
        // for non-empty text.
        view.show();
        TextView content = container.findViewById(IdRes.splash_quote_content);
        for (int i = 0; i < 500 && content.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Less is more.", content.getText().toString());
    }

    @Test
    public void signedOutReaderGetsNoQuote() throws Exception {
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no user, the state is the Hidden singleton, compared by identity.
        assertSame(OverlayState.Hidden.INSTANCE, resolve(activity));
    }
}
