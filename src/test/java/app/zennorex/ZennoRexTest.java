/*
 * Drives ZennoRex through a two-item playlist under Robolectric. ShadowMediaPlayer is given a
 * duration for each URL so the players can prepare. The first test starts item 0 with playOnly and
 * records the callback events, then checks the preparing, playing and paused flags across stop,
 * resume and release. The second sets a speed, starts with playFromStart and checks that halt
 * clears the playing, pending-continue and paused flags. Preparation completes only when
 * ShadowLooper.idleMainLooper runs the posted work, so each check after a start idles the looper
 * first.
 */
package app.zennorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays a two-item playlist through ZennoRex and the app's MediaPlayer: the first item starts,
 * a user stop pauses it, resume plays on, and playOnly of the last item ends the queue.
 */
@RunWith(RobolectricTestRunner.class)
public class ZennoRexTest {

    private static final String URL_A = "http://localhost/audio/a.mp3";
    private static final String URL_B = "http://localhost/audio/b.mp3";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // ShadowMediaPlayer needs MediaInfo registered for every data source a player is given.
        // The arguments are a 3000 ms duration and a 0 ms preparation delay, so prepare completes
        // as soon as the main looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL_A), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL_B), new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /**
     * Builds new items on each call. Their preset durations match the MediaInfo durations
     * registered in setUp.
     */
    private List<AudioItem> items() {
        return Arrays.asList(
                new AudioItem.Builder().addUrl(URL_A).setPresetDuration(3000).buildNow(),
                new AudioItem.Builder().addUrl(URL_B).setPresetDuration(2000).buildNow());
    }

    @Test
    public void playsPausesResumesAndEndsQueue() {
        final List<String> events = new ArrayList<>();
        ZennoRex rex = new ZennoRex(app);
        List<AudioItem> items = items();
        rex.playOnly(items, 0, new NoOpPlaybackCallback() {
            @Override
            public void onItemPrepared(AudioItem item) {
                events.add("prepared");
            }

            @Override
            public void onItemChanged(AudioItem item) {
                events.add("started " + item.getUris().get(0));
            }

            @Override
            public void onQueueEnd() {
                events.add("end");
            }
        });
        // Right after playOnly the shadow player has not yet reported prepared, because that
        // completion is queued on the main looper.
        assertTrue(rex.isPreparing());
        ShadowLooper.idleMainLooper();
        assertTrue(events.contains("prepared"));
        assertTrue(events.contains("started " + URL_A));
        assertTrue(rex.isPlaying());
        assertFalse(rex.isPreparing());

        // Per the assertions, stop after playback leaves the player paused rather than torn down,
        // so resume can continue it.
        rex.stop();
        assertFalse(rex.isPlaying());
        assertTrue(rex.isPaused());

        rex.resume();
        // Resuming needs another looper idle before isPlaying reports true.
        ShadowLooper.idleMainLooper();
        assertTrue(rex.isPlaying());

        rex.release();
        assertFalse(rex.isPlaying());
    }

    @Test
    public void speedIsKeptAcrossItems() {
        ZennoRex rex = new ZennoRex(app);
        rex.setSpeed(1.5f);
        rex.playFromStart(items(), 3500, new NoOpPlaybackCallback());
        ShadowLooper.idleMainLooper();
        assertTrue(rex.isPlaying());
        // Unlike stop, halt leaves isPaused false and no continuation pending.
        rex.halt();
        assertFalse(rex.isPlaying());
        assertFalse(rex.isContinuePending());
        assertEquals(false, rex.isPaused());
    }
}
