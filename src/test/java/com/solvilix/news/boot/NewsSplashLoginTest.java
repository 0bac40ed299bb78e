package com.solvilix.news.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.account.login.LoginActivity;
import com.solvilix.biz.common.UserStore;
import com.solvilix.core.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import io.sentry.Sentry;

import server.ApiServer;

/**
 * The splash the app boots with, on a first run: crash reporting starts once the reader accepts the
 * privacy notice, and a signed-out reader goes on to the account module's login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsSplashLoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void signedOutReaderGoesToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserStore.setUser(app, null);
        NewsSplash.createSplashController(app).init(app);

        Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup();

        // A first run: crash reporting waits until the reader accepts the notice and the policy
        // (an earlier test of this JVM may have started it).
        Sentry.close();
        assertFalse(Sentry.isEnabled());
        for (int i = 0; i < 2; i++) {
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(Sentry.isEnabled());
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
