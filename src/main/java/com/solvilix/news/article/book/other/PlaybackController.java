/*
 * Plays one audio URL through a single MediaPlayer, starting at a requested position in ms and
 * reporting the position from a main-thread tick every 100 ms while it plays. play either seeks
 * within the URL already prepared, or releases the player and prepares a new one asynchronously,
 * starting it from onPrepared. pause cancels a start that is still waiting for preparation. The
 * prepared flag and preparedUrl decide between these paths, and release clears both. The listener
 * hears progress only when the controller was built with reportProgress set.
 */
package com.solvilix.news.article.book.other;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import org.apache.commons.lang.StringUtils;

/**
 * Plays one audio address from a given position and, while it plays, reports the position in ms
 * to the listener every tick. The prepared address is kept, so another position in the same audio
 * only seeks.
 */
public class PlaybackController {

    public interface PlaybackListener {
        void onPlaybackProgress(long progress);
    }

    private static final long TICK_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean reportProgress;
    private MediaPlayer player;
    private String preparedUrl;
    private boolean prepared;
    private long pendingStart;
    private boolean startPending;
    private PlaybackListener listener;

    /**
     * Reschedules itself only while the player is playing, so pausing, completion or release ends
     * the loop.
     */
    private final Runnable tick = new Runnable() {
        @Override public void run() {
            if (player != null && player.isPlaying()) {
                notifyProgress(player.getCurrentPosition());
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public PlaybackController(Activity activity, boolean reportProgress) {
        this.reportProgress = reportProgress;
    }

    /**
     * The listener is replaced even for a blank URL, which then plays nothing. The same URL called
     * again before preparation finishes still takes the full path and prepares again.
     */
    public void play(String url, long progress, PlaybackListener listener) {
        this.listener = listener;
        if (StringUtils.isBlank(url)) {
            return;
        }
        // Example: play(u, 0) and then, once prepared, play(u, 30000) only seeks to 30 s and
        // starts, with no new preparation.
        if (player != null && prepared && StringUtils.equals(url, preparedUrl)) {
            startAt(progress);
            return;
        }
        release();
        pendingStart = progress;
        startPending = true;
        preparedUrl = url;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // startPending is false here if pause came after play but before preparation
                // ended, so the player stays stopped.
                if (startPending) {
                    startAt(pendingStart);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(tick);
                // The end position lies outside every span, so no row stays highlighted.
                notifyProgress(mp.getDuration());
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // the completion listener.
                release();
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            release();
        }
    }

    private void startAt(long progress) {
        // The position is cast to int ms. Removing the tick before posting it keeps a single tick
        // loop when startAt runs again.
        player.seekTo((int) progress);
        player.start();
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    private void notifyProgress(long progress) {
        if (reportProgress && listener != null) {
            listener.onPlaybackProgress(progress);
        }
    }

    public void pause() {
        startPending = false;
        handler.removeCallbacks(tick);
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void release() {
        handler.removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        preparedUrl = null;
    }
}
