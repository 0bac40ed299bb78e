/*
 * Keeps a cursor over a playlist's URIs and works out one media duration in the background on the
 * given executor. next() moves the cursor and returns null past the end. The first getDuration
 * call with a non-empty list submits a job that tries each URI in order and keeps the first
 * positive duration from a file, http or https URI; until then getDuration returns -1.
 * durationState stops later calls from fetching again, and cancelFetch interrupts the job.
 */
package com.solvilix.tools.media;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.util.Util;
import com.solvilix.tools.media.log.PlaybackLogger;
import com.solvilix.tools.media.widget.subtitle.Subtitle;
import com.solvilix.tools.media.widget.subtitle.SubtitleProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

class PlaybackTask {

    private Playlist playlist;
    /**
     * Starts at -1 so that the first next() returns element 0.
     */
    private int currentIndex = -1;
    private Future<?> fetchFuture;
    // -1: not fetched, 1: fetching, 0: fetched, 2: failed
    private volatile int durationState = -1;
    /**
     * Stays -1 until a positive duration is found; volatile because it is written on the executor
     * thread and read by callers.
     */
    private volatile long duration = -1L;
    private ExecutorService executor;

    public PlaybackTask(Playlist playlist, ExecutorService executor) {
        this.playlist = playlist;
        this.executor = executor;
    }

    public boolean hasNext() {
        return currentIndex + 1 >= 0 && currentIndex + 1 < playlist.getUris().size();
    }

    /**
     * Moves the cursor even past the end; getUriAt then returns null.
     */
    public String next() {
        return getUriAt(++currentIndex);
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    public String getTitle() {
        return playlist.getTitle();
    }

    public String getArtist() {
        return playlist.getArtist();
    }

    /**
     * Returns null when the playlist has no subtitle provider.
     */
    public Subtitle getSubtitleAt(long time) {
        SubtitleProvider subtitleProvider = playlist.getSubtitleProvider();
        return subtitleProvider == null ? null : subtitleProvider.findSubtitle(time);
    }

    private String getUriAt(int index) {
        return (index >= 0 && index < playlist.getUris().size()) ? playlist.getUris().get(index) : null;
    }

    /**
     * synchronized so two callers cannot both see state -1 and submit twice, since
     * fetchDurationAsync sets the state to 1 while the lock is still held.
     */
    public synchronized long getDuration() {
        if (durationState == -1 && !playlist.getUris().isEmpty()) {
            PlaybackLogger.debug("fetch duration from playback task");
            fetchDurationAsync();
        }
        return duration;
    }

    private void fetchDurationAsync() {
        durationState = 1;
        fetchFuture = executor.submit(new Runnable() {
            @Override
            public void run() {
                PlaybackLogger.debug("fetch media duration");
                try {
                    // Stops at the first positive result; URIs that are empty or use other schemes
                    // are skipped.
                    for (int i = 0; i < playlist.getUris().size(); i++) {
                        String uriText = playlist.getUris().get(i);
                        if (!TextUtils.isEmpty(uriText)) {
                            Uri uri = Uri.parse(uriText);
                            String scheme = uri.getScheme();
                            if (TextUtils.equals("file", scheme) || TextUtils.equals("http", scheme) || TextUtils.equals("https", scheme)) {
                                long result;
                                if (TextUtils.equals("file", scheme)) {
                                    result = fetchLocalDuration(uri);
                                } else {
                                    result = fetchDurationNative(uri.toString());
                                }
                                PlaybackLogger.debug("media duration: " + result);
                                if (result > 0) {
                                    duration = result;
                                    durationState = 0;
                                    return;
                                }
                            }
                        }
                    }
                    // No URI gave a positive duration; state 2, like 0, keeps getDuration from
                    // submitting again.
                    durationState = 2;
                } catch (Throwable throwable) {
                    PlaybackLogger.error("playback task fetch media duration error", throwable);
                    durationState = 2;
                }
            }
        });
    }

    /**
     * Paths under /android_asset/ are not passed to the native probe and give -1, as do URIs that
     * are not local files.
     */
    private long fetchLocalDuration(Uri uri) {
        PlaybackLogger.info("fetchLocalAudioDuration");
        if (Util.isLocalFileUri(uri)) {
            String path = uri.getPath();
            boolean isAsset = path.startsWith("/android_asset/");
            return isAsset ? -1 : fetchDurationNative(uri.toString());
        }
        return -1;
    }

    public void cancelFetch() {
        if (fetchFuture != null) {
            // cancel(true) also interrupts the job if it is running.
            fetchFuture.cancel(true);
            fetchFuture = null;
        }
    }

    /**
     * Implemented in native code; a result of 0 or less counts as no duration.
     */
    private native long fetchDurationNative(String url);

}
