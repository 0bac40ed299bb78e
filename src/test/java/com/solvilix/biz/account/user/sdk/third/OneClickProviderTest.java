package com.solvilix.biz.account.user.sdk.third;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvilix.base.http.SBClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import server.ApiServer;

/**
 * One-click sign-in: with no carrier SDK set up (ShanYan and FlyVerify unavailable) the service
 * answers NOT_SUPPORTED, so the login page goes on to the SMS sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OneClickProviderTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Test
    public void withoutCarrierSdkNoProviderIsOffered() throws Exception {
        AtomicReference<ThirdPartyLoginService.OneClickProvider> result = new AtomicReference<>();
        ThirdPartyLoginService.getInstance().requestProvider(RuntimeEnvironment.getApplication(),
                result::set);
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ThirdPartyLoginService.OneClickProvider.NOT_SUPPORTED, result.get());
    }
}
