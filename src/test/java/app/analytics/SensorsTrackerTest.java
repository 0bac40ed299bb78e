package app.analytics;

import static org.junit.Assert.assertTrue;

import com.solvilix.biz.skeleton.boot.BootManager;
import com.solvilix.news.common.NewsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Once the reader accepts the privacy terms, the app's boot registers the Sensors tracker, so the
 * business events reach analytics instead of the log, and the log tracker that reports look up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewsApplication.class)
public class SensorsTrackerTest {

    @Test
    public void acceptingPrivacyMakesSensorsTheDefaultTracker() throws Exception {
        // The registry lives on across test classes: start without a Sensors tracker.
        Field trackers = TrackerRegistry.class.getDeclaredField("trackers");
        trackers.setAccessible(true);
        ((Map<?, ?>) trackers.get(null)).remove(SensorsTracker.class);
        assertTrue(Tracker.getDefault() instanceof LogTracker);

        BootManager.getInstance().init(RuntimeEnvironment.getApplication());
        assertTrue(Tracker.getDefault() instanceof SensorsTracker);
    }

    @Test
    public void acceptingPrivacyRegistersTheLogTracker() throws Exception {
        Field trackers = TrackerRegistry.class.getDeclaredField("trackers");
        trackers.setAccessible(true);
        ((Map<?, ?>) trackers.get(null)).remove(KibTracker.class);
        assertTrue(Tracker.getTracker(KibTracker.class) instanceof LogTracker);

        BootManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The login-failure, check-in and web reports find it by its class.
        assertTrue(Tracker.getTracker(KibTracker.class) instanceof KibTracker);
    }
}
