/*
 * Schedules two delayed actions on a HandlerScheduler worker over the main looper and unsubscribes
 * one of them. It then advances Robolectric's main looper clock to check that only the other
 * action ran, and only after its delay.
 */
package app.schedule;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import rx.Scheduler;
import rx.Subscription;

/**
 * Rx actions scheduled on a Handler run on its looper after their delay; an unsubscribed action
 * never runs.
 */
@RunWith(RobolectricTestRunner.class)
public class HandlerSchedulerTest {

    @Test
    public void delayedActionsRunOnTheLooperUnlessCancelled() {
        Scheduler.Worker worker = new HandlerScheduler(new Handler(Looper.getMainLooper())).createWorker();
        AtomicInteger runs = new AtomicInteger();

        worker.schedule(runs::incrementAndGet, 100, TimeUnit.MILLISECONDS);
        Subscription cancelled = worker.schedule(() -> runs.addAndGet(10), 100, TimeUnit.MILLISECONDS);
        // Unsubscribing before the delay has passed must drop the pending action; if it still ran,
        // runs would read 11 instead of 1.
        cancelled.unsubscribe();

        assertEquals(0, runs.get());
        // Idling for exactly the 100 ms delay is enough for the due action to run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1, runs.get());
    }
}
