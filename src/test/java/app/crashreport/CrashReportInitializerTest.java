package app.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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

/** Crash reporting starts only once privacy is accepted, and drops debug-level events. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportInitializerTest {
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
        assertNull(options.getBeforeSend().execute(debug, new Hint()));

        SentryEvent error = new SentryEvent();
        error.setLevel(SentryLevel.ERROR);
        assertNotNull(options.getBeforeSend().execute(error, new Hint()));
        assertEquals(DSN, options.getDsn());
        assertEquals("stable64", options.getEnvironment());
        assertEquals(Double.valueOf(0.2), options.getTracesSampleRate());
    }
}
