/*
 * Registers a 6000 ms media entry for one URL with ShadowMediaPlayer. It first checks that toggle
 * plays nothing while no mode is set. It then registers a MediaPlayerMode as mode 1 and walks it
 * through loading, playing, pausing, a speed change and release.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.media.MediaSource;
import app.media.NullPlaybackListener;

/**
 * PlayerController routes to the mode set: mode 0 plays nothing, a MediaPlayerMode toggles its
 * source between playing and paused and keeps the speed.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerControllerTest {

    @Test
    public void routesToggleToTheChosenMode() {
        String url = "http://localhost/audio/interpretation.mp3";
        // ShadowMediaPlayer.MediaInfo takes a duration of 6000 ms and a preparation delay of 0, so
        // preparation finishes as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(6000, 0));
        PlayerController controller = new PlayerController();
        controller.toggle();
        assertFalse(controller.isPlaying());

        MediaPlayerMode mode = new MediaPlayerMode(RuntimeEnvironment.getApplication(),
                () -> new MediaSource.Builder().addUri(url).build());
        mode.setListener(new NullPlaybackListener());
        controller.registerMode(1, mode);
        controller.setMode(1);
        controller.toggle();
        // Right after toggle, the source is still preparing; idling the main looper completes
        // preparation, and playback starts.
        assertTrue(controller.isLoading());
        ShadowLooper.idleMainLooper();
        assertTrue(controller.isPlaying());

        controller.toggle();
        assertFalse(controller.isPlaying());
        assertTrue(mode.isPaused());

        controller.setSpeed(1.25f);
        assertEquals(1.25f, controller.getSpeed(), 0.001f);
        controller.release();
        assertFalse(controller.isPlaying());
    }
}
