package pelmetra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.startup.InitializationProvider;

import com.solvilix.tools.logger.trace.LogService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import abtest.AbTestHelper;

/**
 * Hot start: with its experiment on, coming back to the app after more than half an hour in the
 * background sends the trace logs (the boot's foreground listener asks the log service to flush).
 */
@RunWith(RobolectricTestRunner.class)
public class PelmeTraLogUploaderTest {

    @Test
    public void returningAfterHalfAnHourFlushesTheTraceLogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the host starts the manifest's providers with the process; Robolectric leaves that to the test
        Robolectric.setupContentProvider(InitializationProvider.class, "com.solvilix.news.androidx-startup");
        // the process lifecycle is one per process, and the tests share one: hand it this test's application
        new ProcessLifecycleInitializer().create(app);
        AbTestHelper.cachePlan(app, "bbqufu", "enable");
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();

        screen.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the wall clock the listener reads doesn't move in a test: the background began 31 minutes ago
        Field since = PelmeTraLogUploader.class.getDeclaredField("lastBackgroundTimeMillis");
        since.setAccessible(true);
        since.setLong(null, since.getLong(null) - TimeUnit.MINUTES.toMillis(31));
        shadowOf(app).clearStartedServices();
        screen.start().resume();

        Intent flush = shadowOf(app).getNextStartedService();
        assertEquals(LogService.class.getName(), flush.getComponent().getClassName());
        screen.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
