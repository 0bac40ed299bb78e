/*
 * Starts the start screen with a link the app handles and checks that it goes straight to the home
 * screen and finishes, even though the server reports a profile status that otherwise leads to the
 * quiz. The server URL is set once for the class, and the stored user is cleared after each test.
 */
package com.solvilix.news.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;
import com.solvilix.news.home.thiz.activity.HomeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.ApiServer;

/**
 * The start screen with the link the app was opened with: a link the app handles opens its screen
 * and the start screen closes without asking for the reader's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class InitActivityDeepLinkTest {
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        // Points both the system property and SBClient at the server before any activity is built.
        url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @After
    public void signOut() {
        // Later tests then start with no stored user.
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void handledLinkOpensItsScreenInsteadOfTheProfileCheck() throws Exception {
        // Without the link this reader would be sent to the profile quiz.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url + "reader/profile/status")
                .post(RequestBody.create("{\"status\":1,\"is_synthetic\":0}", MediaType.get("application/json")))
                .build()).execute()) {
            // Status 1 is the value InitActivityTest shows leading to the profile quiz when no
            // link is given.
            assertTrue(response.isSuccessful());
        }
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 15;
        UserStore.setUser(app, user);

        // createIntent takes the link as its second argument; InitActivityTest passes null to take
        // the route without a link.
        InitActivity activity = Robolectric.buildActivity(InitActivity.class,
                InitActivity.createIntent(app, "solvilix.native.app://news/")).setup().get();

        // The home intent must already be started when setup returns, with no waiting.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // About half a second of main-looper draining gives any delayed profile check time to
        // start another screen; the assertNull below shows none was started.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
