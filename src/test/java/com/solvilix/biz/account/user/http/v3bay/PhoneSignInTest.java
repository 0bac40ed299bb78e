package com.solvilix.biz.account.user.http.v3bay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;
import com.solvilix.biz.common.UserHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;
import user.UserStorage;

/**
 * Signing in with a phone number and SMS code: the code is sent, the sign-in returns the account,
 * and once stored the app counts the user as signed in, with the phone among the account's
 * bindings.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignInTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Test
    public void smsSignInSignsTheUserIn() {
        Application app = RuntimeEnvironment.getApplication();
        UserApi api = UserApi.getInstance(app);
        com.solvilix.biz.common.UserStore.setUser(app, null); // another test may have signed in
        assertFalse(UserHelper.isLoggedIn(app));

        api.sendSms("13800138000").toBlocking().single();
        UserV3 user = api.loginWithSms("13800138000", "123456").toBlocking().single();
        UserStorage.saveUser(app, user);

        assertTrue(UserHelper.isLoggedIn(app));
        assertEquals(10001L, UserHelper.getUserId(app));
        UserDetail detail = api.getUserDetail().toBlocking().single();
        assertEquals("phone", detail.socials.get(0).providerName);
    }
}
