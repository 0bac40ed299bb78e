/*
 * Covers the crash reporter's start-up gate and its event filter. Calling init alone leaves Sentry
 * disabled, while initWhenPrivacyAccepted enables it in debug mode. Options built from the
 * reporter's builder carry its DSN, environment and trace rate, and install a beforeSend that
 * drops DEBUG events. A session start tags the Sentry scope with the stored user until that user
 * is cleared, and Sentry is closed after each test so the next one starts disabled.
 */
package app.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.model.User;
import com.solvilix.kit.BayUtilMisc;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.sentry.Hint;
import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.android.core.SentryAndroidOptions;
import session2.SessionManager;

/** Crash reporting starts only once privacy is accepted, and drops debug-level events. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportInitializerTest {
    /**
     * Passed to both the initializer and the builder, and read back unchanged from the options.
     */
    private static final String DSN = "https://key@sentry.invalid/238";

    @After
    public void tearDown() {
        Sentry.close();
    }

    @Test
    public void reportingStartsOnlyAfterPrivacyIsAccepted() {
        Application app = RuntimeEnvironment.getApplication();
        CrashReportInitializer initializer = new CrashReportInitializer("qa", DSN, 0.5, 0.5);

        initializer.init(app);
        assertFalse(Sentry.isEnabled());

        initializer.initWhenPrivacyAccepted(app);
        assertTrue(Sentry.isEnabled());
        assertTrue(SentryReporter.isDebug());
    }

    @Test
    public void debugEventsAreDroppedAndOthersKept() {
        SentryAndroidOptions options = new SentryAndroidOptions();
        SentryReporter.configureOptions(new SentryReporter.Builder(RuntimeEnvironment.getApplication())
                .setDsn(DSN).setEnvironment("stable64").setTracesSampleRate(0.2), options);

        SentryEvent debug = new SentryEvent();
        debug.setLevel(SentryLevel.DEBUG);
        // A null result from beforeSend means Sentry drops the event, and a non-null result keeps
        // it.
        assertNull(options.getBeforeSend().execute(debug, new Hint()));

        SentryEvent error = new SentryEvent();
        error.setLevel(SentryLevel.ERROR);
        assertNotNull(options.getBeforeSend().execute(error, new Hint()));
        assertEquals(DSN, options.getDsn());
        assertEquals("stable64", options.getEnvironment());
        assertEquals(Double.valueOf(0.2), options.getTracesSampleRate());
    }

    @Test
    public void sessionStartTagsReportsWithTheUserAndLogoutClearsIt() {
        Application app = RuntimeEnvironment.getApplication();
        new CrashReportInitializer("qa", DSN, 0.5, 0.5).initWhenPrivacyAccepted(app);
        User user = new User();
        user.userId = 10001;
        UserHelper.saveUser(app, user);

        // Dispatching the session start for the current process name makes the reporter put the
        // stored user into the scope.
        SessionManager.dispatchSessionStart(app, BayUtilMisc.getProcessName(app));
        assertEquals("10001", reportedUser() == null ? null : reportedUser().getId());

        // logout drops the cookies before it drops the stored user
        PersistentCookieStore.getIntance(app).removeAll();
        // Saving null as the user signs out, and the scope's user must be gone afterwards.
        UserHelper.saveUser(app, null);
        assertNull(reportedUser());
    }

    /**
     * Carries the scope's user out of the configureScope callback through a one-element array;
     * null means no user is set.
     */
    private static io.sentry.protocol.User reportedUser() {
        final io.sentry.protocol.User[] user = new io.sentry.protocol.User[1];
        Sentry.configureScope(scope -> user[0] = scope.getUser());
        return user[0];
    }
}
