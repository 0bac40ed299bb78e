/*
 * Robolectric tests of LoginActivity opened at LoginStep.SOCIAL, with or without a grant Bundle
 * passed as the third createIntent argument. Each test starts signed out with the account module
 * set up and clicks the new_user button. It then either polls until a user is stored or idles the
 * looper once and reads the latest toast.
 */
package com.solvilix.biz.account.user.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.account.login.LoginActivity;
import com.solvilix.biz.account.user.AccountInitializer;
import com.solvilix.biz.account.user.sdk.login.LoginConfig;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.UserStore;
import com.solvilix.news.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * Third-party login: after a WeChat grant the social guide step creates a new account from it and
 * signs the user in; without a grant "new user" asks WeChat again, which is not installed here.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialPickerSectionTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Before
    public void setUp() {
        // Clearing the stored user makes each test start signed out, so a stored id can only come
        // from this test.
        UserStore.setUser(RuntimeEnvironment.getApplication(), null); // signed out
        new AccountInitializer(new LoginConfig.Builder("wx", "wb", "qq", "readapp").build())
                .init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void grantCreatesAccountAndSignsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The grant holds three keys: an auth type of 1, an app name equal to the last argument
        // given to LoginConfig.Builder in setUp, and the token. The test expects these to be
        // enough for the social step to create an account.
        Bundle grant = new Bundle();
        grant.putInt("social_auth_type", 1);
        grant.putString("social_app_name", "readapp");
        grant.putString("social_token", "wx-code-1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.createIntent(app, LoginStep.SOCIAL, grant)).setup().get();
        activity.findViewById(R.id.new_user).performClick();
        // Waits up to about 5 seconds (100 × 50 ms) for the account creation to store a user.
        for (int i = 0; i < 100 && !UserHelper.isLoggedIn(app); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The id must be 10002, the same one the phone sign-up test expects, not the 10001 of the
        // sign-in tests.
        assertEquals(10002L, UserHelper.getUserId(app));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.solvilix.loginSuccess.init", next.getAction());
    }

    @Test
    public void withoutGrantWeChatIsAskedAgain() {
        // No grant bundle, so clicking new user has no grant to sign up with and turns to WeChat
        // instead.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.createIntent(RuntimeEnvironment.getApplication(), LoginStep.SOCIAL, null)).setup().get();
        activity.findViewById(R.id.new_user).performClick();
        // A single idle lets any posted work run before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest toast must be the not-installed hint, since WeChat is not installed in the
        // test environment.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // No account may be stored on this path.
        assertTrue(!UserHelper.isLoggedIn(RuntimeEnvironment.getApplication()));
    }
}
