package com.solvilix.biz.shanyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.solvilix.biz.account.user.sdk.third.ThirdPartyLoginService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import oneclick.ShanyanLogin;
import oneclick.ShanyanProvider;

/**
 * One-click sign-in at startup: the boot initializer sets the carrier SDK up and offers its provider
 * to the sign-in screen; where the carrier service is not there, the page fails and the screen falls
 * back to the other ways of signing in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShanYanConfigTest {

    @Test
    public void initializerOffersProviderThatFailsWithoutCarrier() {
        new ShanYanConfig("app-id", "flash_reading_android").initWhenPrivacyAccepted(RuntimeEnvironment.getApplication());

        ShanyanProvider provider = ThirdPartyLoginService.getInstance().getShanyan();
        assertTrue(provider instanceof ShanYanLoginProvider);
        assertFalse(provider.isEnabled());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger failure = new AtomicInteger();
        provider.openLoginPage(activity, "更换手机号 >", new ShanyanLogin.Callback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                failure.set(errorCode);
            }

            @Override
            public void onSwitchNumber() {
            }

            @Override
            public void onPageShown() {
            }

            @Override
            public void onSuccess(String accessToken) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, failure.get());
        assertFalse(provider.isUserCancelled(failure.get()));
    }
}
