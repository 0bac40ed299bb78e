/*
 * A Robolectric test that boots SplashActivity as a returning, signed-in reader and polls until
 * the app records the activity the splash starts. It checks that this activity is InitActivity and
 * that the launch URL extra is passed on unchanged. After each test the stored user is cleared
 * again.
 */
package com.solvilix.news.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import app.privacy.PrivacyPreferences;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;
import com.solvilix.core.splash.SplashActivity;
import com.solvilix.news.startup.InitActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * The splash the app boots with: once its adverts and quote are done, a signed-in reader goes on to
 * the start screen with the link the splash was opened with.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsSplashTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Clears the user stored during the test so a later test in the same process does not start
     * signed in.
     */
    @After
    public void signOut() {
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void signedInReaderGoesToTheStartScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The splash controller is initialised before the activity is built, so the splash set up
        // below runs with it.
        NewsSplash.createSplashController(app).init(app);
        // Not a first run: the privacy notice was accepted before.
        PrivacyPreferences.markNoticeShown(app);
        User user = new User();
        user.userId = 12;
        UserStore.setUser(app, user);

        Intent launch = new Intent(app, SplashActivity.class).putExtra("extra_web_url", "https://example.org/a");
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent next = null;
        // Up to 500 rounds of a 10 ms sleep and a looper idle; each round takes the next recorded
        // start, and the loop stops at the first one found.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(InitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.org/a", next.getStringExtra("extra_web_url"));
    }
}
