package anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvilix.lib.anr.Anr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AnrWatcherTest {

    /** A caught ANR whose trace log arrives is submitted once, with the fallback error and the system trace. */
    @Test
    public void caughtAnrIsSubmittedOnceWithinTheWindow() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(300));
        List<Anr.Issue> issues = new CopyOnWriteArrayList<>();
        AnrWatcher watcher = new AnrWatcher(RuntimeEnvironment.getApplication(), issues::add, Thread.currentThread());

        watcher.onAnrCaught();
        watcher.onAnrTraceLogWrote();
        for (int i = 0; i < 50 && issues.isEmpty(); i++) Thread.sleep(50);

        assertEquals(1, issues.size());
        Anr.Issue issue = issues.get(0);
        assertTrue(issue.error.getMessage(), issue.error.getMessage().startsWith("Application Not Response At Least"));
        assertEquals(List.of(Anr.getSystemTraceFile()), issue.logFiles);

        // a second ANR inside the 200 s window schedules nothing, so its trace log submits nothing
        watcher.onAnrCaught();
        watcher.onAnrTraceLogWrote();
        Thread.sleep(300);
        assertEquals(1, issues.size());
    }

    /** The first ANR is reported even when it comes within 200 s of the device's boot. */
    @Test
    public void anAnrSoonAfterBootIsSubmitted() throws Exception {
        List<Anr.Issue> issues = new CopyOnWriteArrayList<>();
        AnrWatcher watcher = new AnrWatcher(RuntimeEnvironment.getApplication(), issues::add, Thread.currentThread());

        watcher.onAnrCaught();
        watcher.onAnrTraceLogWrote();
        for (int i = 0; i < 50 && issues.isEmpty(); i++) Thread.sleep(50);

        assertEquals(1, issues.size());
    }
}
