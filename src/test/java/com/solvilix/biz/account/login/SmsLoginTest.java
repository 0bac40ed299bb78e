/*
 * Robolectric tests of LoginActivity, opened straight at LoginStep.SMS through
 * LoginActivity.createIntent. Each test starts signed out with the account module set up, fills
 * the phone and code fields, and either ticks or leaves the agreement box cb_protocol_1 before
 * clicking a button. Sign-in results are awaited by sleeping and idling the main looper, while
 * validation and the agreement dialog are checked right after the click. The server address is set
 * once per class so sign-in requests reach ApiServer.
 */
package com.solvilix.biz.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.account.user.AccountInitializer;
import com.solvilix.biz.account.user.sdk.login.LoginConfig;
import com.solvilix.biz.account.user.single.LoginStep;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.news.R;
import com.solvilix.news.startup.InitActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.privacy.PrivacyManager;
import server.ApiServer;
import startup.WebUrlProvider;

/**
 * The SMS step of the login page: a short number is refused with a hint, a full number with a
 * code signs the user in and opens the login-success screen, and with the agreement box unchecked
 * the dialog that asks for it links the user agreement and the privacy policy.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Before
    public void setUp() {
        // Clearing the stored user makes each test start signed out, so isLoggedIn only turns true
        // through this test's own sign-in.
        com.solvilix.biz.common.UserStore.setUser(RuntimeEnvironment.getApplication(), null); // signed out
        new AccountInitializer(new LoginConfig.Builder("wx", "wb", "qq", "readapp").build())
                .init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void shortNumberIsRefused() {
        // The null third argument means no extra bundle; the SOCIAL step tests pass their grant in
        // that slot.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.createIntent(RuntimeEnvironment.getApplication(), LoginStep.SMS, null)).setup().get();
        ((CheckBox) activity.findViewById(R.id.cb_protocol_1)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText("1380013");
        // Seven digits with the box ticked, so the refusal comes from the length check. Its toast
        // is read right after the click, with no looper idling.
        activity.findViewById(R.id.btn_send_sms_code).performClick();
        assertEquals("请输入11位的手机号码哦！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneAndCodeSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.createIntent(app, LoginStep.SMS, null)).setup().get();
        ((CheckBox) activity.findViewById(R.id.cb_protocol_1)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.et_sms_code)).setText("123456");
        // The login button must be enabled once an 11-digit number and a code are filled in and
        // the box is ticked.
        assertTrue(activity.findViewById(R.id.btn_sms_login).isEnabled());
        activity.findViewById(R.id.btn_sms_login).performClick();
        // Waits up to about 5 seconds (100 × 50 ms) for a stored user. If the loop runs out, the
        // assertion below fails.
        for (int i = 0; i < 100 && !UserHelper.isLoggedIn(app); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(UserHelper.isLoggedIn(app));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.solvilix.loginSuccess.init", next.getAction());
        // The intent is matched by action, so resolving it through the package manager checks that
        // this action leads to InitActivity.
        assertEquals(InitActivity.class.getName(),
                app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // Checks that the stored id is non-zero, not just that the logged-in flag is set.
        assertFalse(UserHelper.getUserId(app) == 0);
    }

    @Test
    public void agreementDialogLinksTheAgreementPages() {
        Application app = RuntimeEnvironment.getApplication();
        // The agreement box is left unticked here, so the login click shows the dialog asking for
        // it.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.createIntent(app, LoginStep.SMS, null)).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.et_sms_code)).setText("123456");
        activity.findViewById(R.id.btn_sms_login).performClick();
        // The test does not rely on the dialog's layout; it searches the whole decor view for the
        // TextView holding the agreement title.
        TextView message = findAgreementText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        Spanned text = (Spanned) message.getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        // Exactly two links are expected: index 0 for the user agreement and index 1 for the
        // privacy policy, in span order.
        assertEquals(2, links.length);
        // URLSpan.onClick starts an ACTION_VIEW intent for the span's URL; the test reads it back
        // from the application's record of started activities.
        links[0].onClick(message);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(WebUrlProvider.getUserAgreementUrl(), opened.getDataString());
        links[1].onClick(message);
        assertEquals(PrivacyManager.getContentUrl(app), shadowOf(app).getNextStartedActivity().getDataString());
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text contains the agreement
     * title. Returns null if none matches, and the caller then dereferences that null.
     */
    private static TextView findAgreementText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains("《用户协议》")) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findAgreementText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pageStaysOpenUntilTheSignInLands() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.createIntent(app, LoginStep.SMS, null)).setup().get();
        ((CheckBox) activity.findViewById(R.id.cb_protocol_1)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.et_sms_code)).setText("123456");
        activity.findViewById(R.id.btn_sms_login).performClick();
        // Right after the click, the page must still be open; it may only finish after the sign-in
        // comes back.
        assertFalse(activity.isFinishing());
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the loop ends, both must hold: the user is stored and the page is finishing.
        assertTrue(UserHelper.isLoggedIn(app));
        assertTrue(activity.isFinishing());
    }
}
