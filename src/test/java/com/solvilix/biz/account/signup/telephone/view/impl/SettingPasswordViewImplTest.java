/*
 * Robolectric tests that build a plain activity and give it a layout with the password,
 * confirm-password and submit view ids. They then wire a SettingPasswordViewImpl, made with a
 * fixed phone number and code, to a TelephoneSignupPresenter. Matching passwords are awaited by
 * polling for a started activity; the tests then read the stored user id, the session preferences,
 * and the request body the test server recorded. A mismatch is checked after a single looper idle.
 */
package com.solvilix.biz.account.signup.telephone.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solvilix.R;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.account.signup.telephone.presenter.TelephoneSignupPresenter;
import com.solvilix.biz.common.UserStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ApiServer;

/**
 * The password step of phone sign-up (nothing in the tree opens its screen, so the test lays out
 * its three views as that screen would): matching passwords create the account with the phone and
 * code, sign the user in and open the app, and keep no typed password; a confirmation that
 * differs sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPasswordViewImplTest {

    /**
     * Base URL of the test server, kept so a test can read back what the app posted to it.
     */
    private static String url;
    private Activity activity;
    private EditText password;
    private EditText confirm;

    @BeforeClass
    public static void startServer() throws Exception {
        // The chained assignment sets the client's base URL and this copy to the same value.
        url = SBClient.BASE_API_URL = ApiServer.start();
    }

    @Before
    public void openStep() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears any stored user, so the id checked later can only come from this sign-up.
        UserStore.setUser(activity, null);
        LinearLayout form = new LinearLayout(activity);
        password = new EditText(activity);
        password.setId(R.id.password);
        confirm = new EditText(activity);
        confirm.setId(R.id.confirm_password);
        Button submit = new Button(activity);
        submit.setId(R.id.submit);
        form.addView(password);
        form.addView(confirm);
        form.addView(submit);
        // The three views with their ids are in the activity's content before
        // SettingPasswordViewImpl is built from that activity.
        activity.setContentView(form);
        SettingPasswordViewImpl view = new SettingPasswordViewImpl(activity, "13800138001", "654321");
        // View and presenter refer to each other: the presenter is given the view, and the view
        // sends its events to the presenter.
        view.setEventListener(new TelephoneSignupPresenter(activity, view));
    }

    @Test
    public void matchingPasswordsSignUp() throws Exception {
        password.setText("secret12");
        confirm.setText("secret12");
        activity.findViewById(R.id.submit).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertEquals(10002L, UserStore.getUserId(activity));
        // A GET on the sign-up path returns the body the test server recorded for it. It must
        // contain the phone number and code given to the view.
        String sent = new OkHttpClient().newCall(new Request.Builder().url(url + "bayuser/signup/phone").build())
                .execute().body().string();
        // The whole body is the failure message, so a failed check shows what was sent.
        assertTrue(sent, sent.contains("\"phone_number\":\"13800138001\"") && sent.contains("\"sms_code\":\"654321\""));
    }

    @Test
    public void keptAccountHoldsNoTypedPassword() throws Exception {
        password.setText("secret12");
        confirm.setText("secret12");
        activity.findViewById(R.id.submit).performClick();
        for (int i = 0; i < 100 && shadowOf(activity).getNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reads the session preferences directly. The phone must be kept, and a password entry
        // must exist without containing the typed text.
        SharedPreferences kept = activity.getSharedPreferences("biz_account_session", Context.MODE_PRIVATE);
        assertEquals("13800138001", kept.getString("phone", null));
        String stored = kept.getString("password", null);
        assertTrue(String.valueOf(stored), stored != null && !stored.contains("secret12"));
    }

    @Test
    public void differentConfirmationIsNotSent() {
        password.setText("secret12");
        confirm.setText("secret13");
        activity.findViewById(R.id.submit).performClick();
        // A single idle is enough, since no network round trip is awaited on this path.
        shadowOf(Looper.getMainLooper()).idle();
        // A mismatch puts focus on the confirmation field and shows the mismatch toast, and no
        // activity is started.
        assertTrue(confirm.hasFocus());
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
