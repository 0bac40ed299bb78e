package com.solvilix.sdk.fly.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.CheckBox;

import com.solvilix.sdk.fly.verify.ui.FlyVerifyLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * One-tap login: the app's initializer starts the service; without a carrier to ask (the SDK is a
 * stand-in) a login fails at pre-verification and opens no page, and the login page itself ends
 * with the failure when asked to verify.
 */
@RunWith(RobolectricTestRunner.class)
public class FlyVerifyServiceTest {

    @Test
    public void loginFailsAtPreVerificationAndThePageEndsWithTheFailure() {
        Application app = RuntimeEnvironment.getApplication();
        new FlyVerifyInitializer("mob_reading").init(app);
        assertTrue(FlyVerifyService.INSTANCE.isReady());

        List<String> calls = new ArrayList<>();
        FlyVerifyService.INSTANCE.verify(app,
                () -> { calls.add("ready"); return Unit.INSTANCE; },
                (code, message) -> { calls.add("preVerifyFailed " + code); return Unit.INSTANCE; },
                (opToken, operator, token) -> { calls.add("success"); return Unit.INSTANCE; },
                (code, message) -> { calls.add("failed " + code); return Unit.INSTANCE; },
                () -> { calls.add("cancelled"); return Unit.INSTANCE; },
                () -> { calls.add("other"); return Unit.INSTANCE; });
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("preVerifyFailed "));

        FlyVerifyLoginActivity page = Robolectric.buildActivity(FlyVerifyLoginActivity.class).setup().get();
        ((CheckBox) page.findViewById(FlyVerifyIds.protocolCheckbox)).setChecked(true);
        page.findViewById(FlyVerifyIds.primaryButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }
}
