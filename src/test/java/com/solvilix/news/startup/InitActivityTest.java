/*
 * Sets the reader's profile status on the local server, starts the start screen with no link for a
 * signed-in user, and checks which screen it opens next. Status 1 must lead to
 * ReaderProfileActivity carrying that status in "key_profile_status"; status 3 must lead to a
 * class whose name ends in ".HomeActivity". The status has to be posted before the screen starts,
 * because the screen reads it while loading.
 */
package com.solvilix.news.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;
import com.solvilix.news.profile.ReaderProfileActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.ApiServer;

/**
 * The start screen after the splash: a reader whose profile is not filled in is sent to the profile
 * quiz with that status; a reader with a profile goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("app.api.url", url);
        // Points both the system property and SBClient's base URL at the server that the status
        // posts and the screen's request share.
        SBClient.BASE_API_URL = url;
    }

    @After
    public void signOut() {
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * Posts JSON to a server path relative to url and fails the test unless the server answers
     * with success.
     */
    private static void post(String path, String json) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build()).execute()) {
            assertTrue(response.isSuccessful());
        }
    }

    /**
     * Signs in user 11, builds the screen, then polls up to 500 times, 10 ms apart (about 5
     * seconds), draining the main looper and taking the first started intent; fails if nothing was
     * started.
     */
    private static Intent startAndAwaitNext() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 11;
        UserStore.setUser(app, user);
        // A null link sends the screen down the route that consults the profile status.
        Robolectric.buildActivity(InitActivity.class, InitActivity.createIntent(app, null)).setup();
        ShadowApplication shadowApp = shadowOf(app);
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowApp.getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    @Test
    public void readerWithoutProfileGoesToTheQuiz() throws Exception {
        post("reader/profile/status", "{\"status\":1,\"is_synthetic\":0}");
        Intent next = startAndAwaitNext();
        assertEquals(ReaderProfileActivity.class.getName(), next.getComponent().getClassName());
        // With a default of -1, a missing extra fails the comparison instead of matching by
        // accident.
        assertEquals(1, next.getIntExtra("key_profile_status", -1));
    }

    @Test
    public void readerWithProfileGoesHome() throws Exception {
        post("reader/profile/status", "{\"status\":3,\"is_synthetic\":0}");
        Intent next = startAndAwaitNext();
        // Matched by name suffix rather than by the class itself.
        assertTrue(next.getComponent().getClassName().endsWith(".HomeActivity"));
    }
}
