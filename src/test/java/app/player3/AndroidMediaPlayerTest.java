/*
 * Checks that the platform-backed player falls back to the next url when one fails, using
 * Robolectric's shadow media player. One url is registered to throw when loaded and the next to
 * report a 3000 ms track. A two-url source is played, and the main looper is advanced in virtual
 * time so preparation, fallback and completion all run without real waiting. The listener records
 * only starts and errors, so the event list shows whether the failed url reached the listener or
 * was passed over.
 */
package app.player3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.solvilix.tools.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.media.MediaSource;
import app.media.PlaybackListener;

/**
 * The platform-player implementation: a url that fails to load falls back to the next one, which
 * plays to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidMediaPlayerTest {

    @Test
    public void aFailingUrlFallsBackToTheNextWhichPlaysToTheEnd() {
        Application app = RuntimeEnvironment.getApplication();
        String bad = "http://media.example/a.mp3";
        String good = "http://media.example/b.mp3";
        // The shadow matches data sources by uri, so setting this url as the data source throws
        // this IOException instead of loading.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(bad)), new IOException("404"));
        // MediaInfo(3000, 100) gives a 3000 ms duration and a 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(good)),
                new ShadowMediaPlayer.MediaInfo(3000, 100));
        final List<String> events = new ArrayList<>();
        AndroidMediaPlayer player = new AndroidMediaPlayer(new MediaPlayer(app), new PlaybackControl.PlayerOptions(app));
        player.setPlaybackListener(new PlaybackListener() {
            @Override public void onStart(MediaSource source) { events.add("start " + source.getLabel()); }
            @Override public void onProgress(long progressMs, long totalMs) { }
            @Override public void onPrepared(MediaSource source) { }
            @Override public void onBuffering(boolean isBuffering) { }
            @Override public void onError(Throwable error) { events.add("error"); }
            @Override public void onStop(MediaSource source) { }
        });

        // Uris are added in the order they are tried, so the failing one comes first and the
        // fallback path is taken.
        MediaSource media = new MediaSource.Builder().setLabel("lesson").addUri(bad).addUri(good).build();
        player.play(media);
        // 500 ms of virtual time is well past the 100 ms preparation delay, so the good url is
        // prepared and playing by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(player.isPlaying());
        assertEquals(media, player.getCurrentItem());
        // The 3000 comes from the MediaInfo registered for the good url, which shows that url is
        // the one loaded.
        assertEquals(3000, player.getDuration());

        // Playback began within the first 500 ms, so another 3000 ms carries it past the end of
        // the 3000 ms track.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(player.isEnded());
        assertFalse(player.isPlaying());
        // Exactly one start and no error: the failed first url must not reach onError, and the
        // start fires once, for the source as a whole.
        assertEquals("[start lesson]", events.toString());
        player.release();
    }
}
