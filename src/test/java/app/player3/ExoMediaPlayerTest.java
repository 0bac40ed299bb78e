/*
 * Runs three checks on the Media3-backed player and its data sources. Two checks drive the player:
 * one plays a missing local file and watches the playback and buffering listeners, and one resumes
 * with nothing loaded and watches the progress callback. Loading happens off the main thread, so
 * those checks alternate idling the main looper with short real sleeps. The third check serves a
 * byte body from a local mock server and counts requests to show when reads come from the cache.
 */
package app.player3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import com.solvilix.tools.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.buffering.BufferingListener;
import app.cache.CacheManager;
import app.fullscreen.PlaybackCallback;
import app.media.MediaSource;
import app.media.PlaybackListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The Media3 player: a source whose files are all missing ends in an error; resuming tells the
 * progress listener it plays; its data sources read a media file once from the network and then
 * from the source's cache.
 */
@RunWith(RobolectricTestRunner.class)
public class ExoMediaPlayerTest {

    @Test
    public void aSourceWhoseFilesAreMissingEndsInAnError() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        ExoMediaPlayer player = new ExoMediaPlayer(new MediaPlayer(app), new PlaybackControl.PlayerOptions(app));
        player.setPlaybackListener(new PlaybackListener() {
            @Override public void onStart(MediaSource source) { }
            @Override public void onProgress(long progressMs, long totalMs) { }
            @Override public void onPrepared(MediaSource source) { }
            @Override public void onBuffering(boolean isBuffering) { }
            @Override public void onError(Throwable error) { events.add("error " + error.getMessage()); }
            @Override public void onStop(MediaSource source) { }
        });
        // The buffering listener's error is recorded as well, so the test can check that both
        // listeners hear about the failure.
        player.setBufferingListener(new BufferingListener() {
            @Override public void onBufferingChanged(boolean buffering) { }
            @Override public void onError() { events.add("buffering stopped"); }
        });

        // The file is never created, so loading this uri fails.
        File missing = new File(app.getCacheDir(), "gone.mp3");
        player.play(new MediaSource.Builder().setLabel("lesson").addUri(Uri.fromFile(missing).toString()).build());
        // Loading fails on the player's own threads, so each round idles the main looper for
        // posted callbacks and also sleeps in real time. The loop stops after at most 100 rounds,
        // or as soon as the first event arrives.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }

        // The loop exits on the first event, so both events must arrive in the same round: the
        // playback error first, then the buffering error.
        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("error "));
        assertEquals("buffering stopped", events.get(1));
        player.release();
    }

    @Test
    public void resumingTellsTheProgressListenerItPlays() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        ExoMediaPlayer player = new ExoMediaPlayer(new MediaPlayer(app), new PlaybackControl.PlayerOptions(app));
        player.setProgressListener(new PlaybackCallback() {
            @Override public void onPlay() { events.add("play"); }
            @Override public void onPause() { events.add("pause"); }
            @Override public void onStop() { events.add("stop"); }
            @Override public void onProgress(long progress, long duration) { }
        });

        // Resume is called before any source is played, and the progress callback is still
        // expected to report play.
        player.resume();
        // Runs the callbacks posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one "play" event, with no pause or stop.
        assertEquals(Collections.singletonList("play"), events);
        player.release();
    }

    @Test
    public void aCachedSourceIsReadFromTheNetworkOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MockWebServer cdn = new MockWebServer();
        byte[] audio = new byte[4096];
        // Fills 4096 bytes with values that wrap every 256, giving a body of known length.
        for (int i = 0; i < audio.length; i++) {
            audio[i] = (byte) i;
        }
        // Three bodies are queued while only two requests are expected, so an extra request would
        // still be answered and would show up in the request count.
        for (int i = 0; i < 3; i++) {
            cdn.enqueue(new MockResponse().setBody(new okio.Buffer().write(audio)));
        }
        cdn.start();
        Uri uri = Uri.parse(cdn.url("/a.mp3").toString());
        CacheManager sources = new CacheManager(app, new android.os.Handler(Looper.getMainLooper()), false);
        File dir = Files.createTempDirectory("media").toFile();
        // NoOpCacheEvictor never evicts, so the whole file stays cached. The cache lives in a
        // fresh temporary directory for each run.
        sources.setCache(new SimpleCache(dir, new NoOpCacheEvictor(), new StandaloneDatabaseProvider(app)));

        assertEquals(audio.length, read(sources.createDataSource(), uri).length);
        // The second data source is served from the cache, so the server still counts one request.
        assertEquals(audio.length, read(sources.createDataSource(), uri).length);
        assertEquals(1, cdn.getRequestCount());

        // After release, the next data source reads from the network again, which raises the count
        // to 2.
        sources.release();
        assertEquals(audio.length, read(sources.createDataSource(), uri).length);
        assertEquals(2, cdn.getRequestCount());
        cdn.shutdown();
    }

    /**
     * Restores the interrupt flag rather than swallowing it.
     */
    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Opens the source at the uri, copies 1024-byte chunks until read returns -1 (end of input),
     * then closes it. A 4096-byte body takes at least four reads. It fails if nothing was read.
     */
    private static byte[] read(DataSource source, Uri uri) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        source.open(new DataSpec(uri));
        byte[] buffer = new byte[1024];
        int n;
        while ((n = source.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, n);
        }
        source.close();
        assertTrue(out.size() > 0);
        return out.toByteArray();
    }
}
