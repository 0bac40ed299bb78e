/*
 * Checks UsedTimeManager sessions that share one key. forKey and fromSession hand out Session2
 * objects whose start and pause calls feed a single timer, and the time shows only once every
 * started session has paused. Robolectric's SystemClock.sleep moves the test clock, which is why
 * the durations below come out exact. AppHolder gets the test application before each test.
 */
package reading.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.solvilix.base.android.AppHolder;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/**
 * Reading time as the article screens count it: sessions of one key share a TimeKeeper, the time
 * is saved per user and key when the last session pauses.
 */
@RunWith(RobolectricTestRunner.class)
public class UsedTimeManagerTest {

    /**
     * An owner whose isAlive is always true and whose name is the given string; each session gets
     * its own owner.
     */
    private static class Owner implements NamedToken {
        private final String name;

        Owner(String name) {
            this.name = name;
        }

        @Override
        public boolean isAlive() {
            return true;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    @Before
    public void setUp() {
        AppHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void twoSessionsOfOneArticleCountTheTimeOnce() {
        UsedTimeManager.Session2 reader = UsedTimeManager.forKey("article-42", new Owner("reader"));
        UsedTimeManager.Session2 player = UsedTimeManager.forKey("article-42", new Owner("player"));

        reader.start("open");
        SystemClock.sleep(3000);
        player.start("play");
        SystemClock.sleep(2000);
        // The reader has seen 5 s of shared time at this point, but the player has started and not
        // yet paused.
        reader.pause("leave");
        // The player still holds the timer, so nothing is saved yet.
        assertEquals(0, reader.getUsedTime());
        SystemClock.sleep(1000);
        player.pause("stop");

        // The timer ran from the reader's start to the player's pause, 3 s + 2 s + 1 s = 6000 ms;
        // the 2 s in which both sessions were running count only once.
        assertEquals(TimeUnit.SECONDS.toMillis(6), player.getUsedTime());
        assertEquals(player.getUsedTime(), reader.getUsedTime());

        reader.finish("done");
        // After finish, the reader reports zero again.
        assertEquals(0, reader.getUsedTime());
    }

    @Test
    public void aPauseWithoutStartDoesNotStopTheTimer() {
        UsedTimeManager.Session2 reader = UsedTimeManager.forKey("article-7", new Owner("reader"));
        UsedTimeManager.Session2 stranger = UsedTimeManager.fromSession(reader, new Owner("stranger"));

        reader.start("open");
        SystemClock.sleep(1500);
        // The stranger never called start, so its pause must leave the reader's timer running.
        stranger.pause("no permission");
        SystemClock.sleep(500);
        reader.pause("leave");

        // 1.5 s + 0.5 s gives at least 2000 ms; if the stranger's pause had stopped the timer,
        // only 1500 ms would count.
        assertTrue(reader.getUsedTime() >= 2000);
    }
}
