/*
 * Robolectric test that walks the login home page from a signed-out start. It sets up the account
 * module, builds a plain activity to act as the caller, and asks the LoginService from
 * ServiceLocator for the login intent. It launches LoginActivity with that intent, clicks quick
 * login, then polls until the page starts another activity, which must carry the SMS step extra.
 */
package com.solvilix.biz.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.account.user.AccountInitializer;
import com.solvilix.biz.account.user.sdk.login.LoginConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import locator.ServiceLocator;
import login.LoginService;
import server.ApiServer;

/**
 * The login home page the splash opens for a signed-out user: quick login finds no carrier
 * one-click sign-in (no SDK) and goes on to the SMS step.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginHomeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test in the class, so every request built from
        // SBClient.BASE_API_URL goes to the address ApiServer.start() returns.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Test
    public void quickLoginFallsBackToSms() throws Exception {
        // The account module is set up on the application before the login service builds its
        // intent or LoginActivity is created.
        new AccountInitializer(new LoginConfig.Builder("wx", "wb", "qq", "readapp").build())
                .init(RuntimeEnvironment.getApplication());
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        // The plain activity stands in as the page that asks LoginService for the login intent.
        Intent intent = ServiceLocator.getInstance().get(LoginService.class).createBayLoginIntent(splash);
        LoginActivity home = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        home.findViewById(com.solvilix.news.R.id.quick_login).performClick();
        Intent next = null;
        // Polls at most 100 times with 50 ms sleeps, about 5 seconds in all. Each pass drains the
        // main looper so posted callbacks run, then checks whether the page has started an
        // activity. If it times out, next stays null and assertNotNull fails.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals("SMS", next.getStringExtra("login_step"));
    }
}
