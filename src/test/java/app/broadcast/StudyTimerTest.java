/*
 * Runs a three-second countdown on the paused main looper, where idling collects ticks 2, 1 and 0.
 * The onFinish callback calls stop, after which no task remains on the looper.
 */
package app.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The broadcast countdown, as its timer component runs it: stopped when it finishes. */
@RunWith(RobolectricTestRunner.class)
public class StudyTimerTest {

    @Test
    public void aCountdownStoppedWhenItFinishesTicksNoMore() {
        final List<Integer> ticks = new ArrayList<>();
        // A one-element array, so the anonymous listener can reach the timer that is built with
        // it.
        final StudyTimer[] timer = new StudyTimer[1];
        timer[0] = new StudyTimer(new StudyTimer.TimerListener() {
            @Override public void onTick(int seconds) { ticks.add(seconds); }
            @Override public void onWarn() { }
            @Override public void onFinish() { timer[0].stop(); }
        });
        timer[0].setTargetSeconds(3);
        timer[0].start();

        // Ten seconds is well past the three-second target, so any tick still scheduled after
        // finishing would run and be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals("[2, 1, 0]", ticks.toString());
        // nothing is left scheduled: the timer no longer ticks
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
