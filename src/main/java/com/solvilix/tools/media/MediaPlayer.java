/*
 * Plays a MediaSource with one platform android.media.MediaPlayer per attempt. play() queues the
 * source's uris and then its fallback uri, and playNextUri() builds a player for the head of the
 * queue; a prepare failure or playback error moves on to the next uri. onPrepared starts playback
 * at once, which requests audio focus, tells the status listener true and begins a progress loop
 * posted on the main looper. Completion or stop ends with onStop, and the ended flag tells the two
 * apart. Every event goes to the playback listener first and then to the added listeners.
 */
package com.solvilix.tools.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.solvilix.tools.media.widget.controller.ControllerView;
import com.solvilix.tools.media.widget.video.VideoView;

import java.util.ArrayList;
import java.util.List;

import app.media.MediaSource;
import app.media.NullPlaybackListener;
import app.media.PlaybackListener;
import media.MediaPlayerListener;

/**
 * Plays a {@link MediaSource} with the platform player: its uris are tried in order, then its fallback
 * uri. Listeners hear prepared, start, progress, buffering, error and stop; a video view, when
 * attached, shows the picture.
 */
public class MediaPlayer {

    /**
     * These equal the platform's buffering info codes; the info listener compares what against
     * them.
     */
    public static final int MEDIA_INFO_BUFFERING_START = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START;
    public static final int MEDIA_INFO_BUFFERING_END = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END;

    public enum RepeatMode {
        REPEAT_MODE_OFF,
        REPEAT_MODE_ONE
    }

    private final Context context;
    private final boolean audioFocus;
    private final int usage;
    private final String tag;
    /**
     * Bound to the main looper, so progress callbacks always run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PlaybackListener> listeners = new ArrayList<>();
    private PlaybackListener playbackListener;
    private RepeatMode repeatMode;
    private long progressInterval = 1000;
    private VideoView videoView;

    private android.media.MediaPlayer player;
    private MediaSource source;
    /**
     * Holds the uris not tried yet; play() fills it and playNextUri() takes from the front.
     */
    private List<String> pendingUris = new ArrayList<>();
    /**
     * True from onPrepared until releasePlayer. It gates pause, seek, position and duration, which
     * do nothing or return 0 before it is set.
     */
    private boolean prepared;
    /**
     * Set by completion and cleared when a new uri is tried or playback starts. stopPlayer reads
     * it so that it does not send a second onStop after a completion.
     */
    private boolean ended;
    private boolean buffering;
    private float speed = 1.0f;
    private MediaPlayerListener statusListener;

    /**
     * On a lasting or transient loss this only tells the status listener false; it neither pauses
     * the player nor abandons focus.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            notifyStatus(false);
        }
    };

    /**
     * Reposts itself every progressInterval while playing. For example, with 1000 ms it calls
     * onProgress about once a second and stops rescheduling once the player is paused, ended or
     * released.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && player.isPlaying()) {
                long position = player.getCurrentPosition();
                long duration = player.getDuration();
                for (PlaybackListener l : allListeners()) {
                    l.onProgress(position, duration);
                }
                handler.postDelayed(this, progressInterval);
            }
        }
    };

    /**
     * Attaches the player to the surface when the surface is created and detaches it when the
     * surface is destroyed, so a video view can come and go during playback.
     */
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (player != null) {
                player.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (player != null) {
                player.setDisplay(null);
            }
        }
    };

    public MediaPlayer(Context context) {
        this(new Builder(context));
    }

    private MediaPlayer(Builder builder) {
        // The application context is kept, so the player does not hold on to an activity.
        this.context = builder.context.getApplicationContext();
        this.audioFocus = builder.audioFocus;
        this.usage = builder.usage;
        this.tag = builder.tag;
        // Looping in the builder maps to REPEAT_MODE_ONE, and everything else to REPEAT_MODE_OFF.
        this.repeatMode = builder.looping ? RepeatMode.REPEAT_MODE_ONE : RepeatMode.REPEAT_MODE_OFF;
    }

    public static class Builder {
        private final Context context;
        /**
         * By default focus is requested and the usage is USAGE_MEDIA.
         */
        private boolean audioFocus = true;
        private boolean looping;
        private int usage = AudioAttributes.USAGE_MEDIA;
        private int flags;
        private String tag;

        public Builder(Context context) {
            this.context = context;
        }

        /** Kind of player; the platform player serves every kind. */
        public Builder setType(int type) {
            return this;
        }

        /** Kind of player by name; the platform player serves every kind. */
        public Builder setType(String type) {
            return this;
        }

        /** Option flags of the player library; the platform player has no use for them. */
        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setUsage(int usage) {
            this.usage = usage;
            return this;
        }

        public Builder setAudioFocus(boolean audioFocus) {
            this.audioFocus = audioFocus;
            return this;
        }

        public Builder setLooping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public MediaPlayer build() {
            return new MediaPlayer(this);
        }
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.playbackListener = listener;
    }

    /** Plays the source with the given listener as the playback listener. */
    public void play(MediaSource mediaSource, PlaybackListener listener) {
        setPlaybackListener(listener);
        play(mediaSource);
    }

    /**
     * Plays the item, telling listener of it: an end of the audio is a completion, any other stop
     * (stop(), release()) a stop.
     */
    public void play(final MediaItem item, final PlayListener listener) {
        // The wrapping listener becomes the playback listener and replaces any one set before.
        play(item.toSource(), new NullPlaybackListener() {
            @Override
            public void onStart(MediaSource source) {
                listener.markStarted(item);
            }

            @Override
            public void onProgress(long progressMs, long totalMs) {
                listener.updateProgress(progressMs, totalMs);
            }

            @Override
            public void onError(Throwable error) {
                listener.markFailed(error);
            }

            @Override
            public void onStop(MediaSource source) {
                // Completion sets ended before calling onStop. stopPlayer calls onStop only while
                // not ended, so the flag separates the two cases.
                if (ended) {
                    listener.markCompleted(item);
                } else {
                    listener.markStopped(item);
                }
            }
        });
    }

    public void setListener(PlaybackListener listener) {
        setPlaybackListener(listener);
    }

    public void addListener(PlaybackListener listener) {
        listeners.add(listener);
    }

    public void setProgressInterval(long intervalMs) {
        this.progressInterval = intervalMs;
    }

    /**
     * Takes effect on the current player at once, and playNextUri applies it to every later
     * player.
     */
    public void setRepeatMode(RepeatMode mode) {
        this.repeatMode = mode;
        if (player != null) {
            player.setLooping(mode == RepeatMode.REPEAT_MODE_ONE);
        }
    }

    public RepeatMode getRepeatMode() {
        return repeatMode;
    }

    public void attachVideoView(VideoView view) {
        // The surface callback moves from the old view to the new one.
        if (videoView != null) {
            videoView.getHolder().removeCallback(surfaceCallback);
        }
        videoView = view;
        view.getHolder().addCallback(surfaceCallback);
        // If the surface already exists, surfaceCreated will not fire again, so the display is set
        // here.
        if (player != null && view.getHolder().getSurface() != null && view.getHolder().getSurface().isValid()) {
            player.setDisplay(view.getHolder());
        }
    }

    /** Shows this player's play, pause and progress on the controller. */
    public void setController(ControllerView controller) {
        // The controller is added as a listener rather than set, so calling this twice drives the
        // controller twice.
        addListener(new NullPlaybackListener() {
            @Override
            public void onStart(MediaSource source) {
                controller.onPlay();
            }

            @Override
            public void onProgress(long progressMs, long totalMs) {
                controller.onProgress(progressMs, totalMs);
            }

            @Override
            public void onStop(MediaSource source) {
                controller.onStop();
            }
        });
    }

    /** Shows the curtain while a source loads and hides it once the source is prepared. */
    public void setCurtainView(View curtain) {
        // Both start and prepared hide the curtain, so a curtain shown again by the caller is
        // hidden on the next start, such as resume().
        addListener(new NullPlaybackListener() {
            @Override
            public void onStart(MediaSource source) {
                curtain.setVisibility(View.GONE);
            }

            @Override
            public void onPrepared(MediaSource source) {
                curtain.setVisibility(View.GONE);
            }
        });
    }

    /** Clears the subtitle line when a new source starts; sources carry no subtitles yet. */
    public void setSubtitleView(TextView subtitle) {
        addListener(new NullPlaybackListener() {
            @Override
            public void onStart(MediaSource source) {
                subtitle.setText(null);
            }
        });
    }

    public void setVideoView(VideoView view) {
        attachVideoView(view);
    }

    /** Plays the source from its start, stopping whatever played before. */
    public void play(MediaSource mediaSource) {
        // The old player is released without sending onStop, so replacing the source gives
        // listeners no stop event for the old one.
        stopPlayer(false);
        source = mediaSource;
        // The queue is a copy, so removing uris here leaves the source's list untouched. For
        // example, uris [a, b] with fallback f give the queue [a, b, f].
        pendingUris = new ArrayList<>(mediaSource.getUris());
        if (!TextUtils.isEmpty(mediaSource.getFallbackUri())) {
            pendingUris.add(mediaSource.getFallbackUri());
        }
        playNextUri(null);
    }

    private void playNextUri(Throwable lastError) {
        if (pendingUris.isEmpty()) {
            // When every uri has failed, the last cause is reported. A source with no uris at all
            // reports IllegalArgumentException instead.
            Throwable error = lastError != null ? lastError : new IllegalArgumentException("no playable uri");
            stopPlayer(false);
            for (PlaybackListener l : allListeners()) {
                l.onError(error);
            }
            return;
        }
        String uri = pendingUris.remove(0);
        // Releasing the previous attempt's player also cancels the progress loop and resets
        // prepared and buffering.
        releasePlayer();
        android.media.MediaPlayer mp = new android.media.MediaPlayer();
        player = mp;
        prepared = false;
        ended = false;
        mp.setAudioAttributes(new AudioAttributes.Builder().setUsage(usage).build());
        mp.setLooping(repeatMode == RepeatMode.REPEAT_MODE_ONE);
        if (videoView != null && videoView.getHolder().getSurface() != null
                && videoView.getHolder().getSurface().isValid()) {
            mp.setDisplay(videoView.getHolder());
        }
        // Preparing leads straight into playback; no separate start call is needed.
        mp.setOnPreparedListener(p -> {
            prepared = true;
            for (PlaybackListener l : allListeners()) {
                l.onPrepared(source);
            }
            startPlayback();
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MEDIA_INFO_BUFFERING_START || what == MEDIA_INFO_BUFFERING_END) {
                // buffering keeps the latest state so that isBuffering() can report it between
                // events.
                buffering = what == MEDIA_INFO_BUFFERING_START;
                for (PlaybackListener l : allListeners()) {
                    l.onBuffering(what == MEDIA_INFO_BUFFERING_START);
                }
            }
            // Returning false leaves the info unhandled, so the platform may pass it on.
            return false;
        });
        // With looping on, the platform restarts the item instead of completing, so this runs only
        // when looping is off.
        mp.setOnCompletionListener(p -> {
            ended = true;
            handler.removeCallbacks(progressTask);
            abandonFocus();
            for (PlaybackListener l : allListeners()) {
                l.onStop(source);
            }
        });
        // Returning true marks the error as handled, so the platform does not also call completion
        // for the failed uri.
        mp.setOnErrorListener((p, what, extra) -> {
            playNextUri(new IllegalStateException("playback error " + what + "/" + extra));
            return true;
        });
        // A uri that fails synchronously while setting the data source also moves on to the next
        // one.
        try {
            mp.setDataSource(context, Uri.parse(uri));
            mp.prepareAsync();
        } catch (Exception e) {
            playNextUri(e);
        }
    }

    private void startPlayback() {
        if (player == null) {
            return;
        }
        // Focus is requested before start on every start, including resume().
        requestFocus();
        ended = false;
        player.start();
        // Speed is applied only after start and only when it differs from 1.0.
        if (speed != 1.0f) {
            player.setPlaybackParams(new android.media.PlaybackParams().setSpeed(speed));
        }
        notifyStatus(true);
        for (PlaybackListener l : allListeners()) {
            l.onStart(source);
        }
        // Removing before posting keeps a single progress loop running even when startPlayback
        // runs twice.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void pause() {
        // Pausing keeps audio focus and sends no listener event.
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(progressTask);
        }
    }

    public void resume() {
        // After a completion the player is prepared but not playing, so this starts the item
        // again; ended is cleared in startPlayback.
        if (player != null && prepared && !player.isPlaying()) {
            startPlayback();
        }
    }

    public void stop() {
        stopPlayer(true);
    }

    public void release() {
        // Sends onStop if something was playing, then drops the video view and all listeners.
        stopPlayer(true);
        if (videoView != null) {
            videoView.getHolder().removeCallback(surfaceCallback);
            videoView = null;
        }
        listeners.clear();
        playbackListener = null;
    }

    public void seekTo(long positionMs) {
        if (player != null && prepared) {
            // The platform takes milliseconds as an int, so the long is narrowed here.
            player.seekTo((int) positionMs);
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    /**
     * Whether a source was handed over and is still being prepared.
     */
    public boolean isLoading() {
        // True from the moment a player is built for a uri until onPrepared.
        return player != null && !prepared;
    }

    /**
     * Whether no source is being prepared or played.
     */
    public boolean isIdling() {
        // The player is null before the first play, after stop or release, and after all uris have
        // failed. After a completion the player is still held, so this returns false.
        return player == null;
    }

    public boolean isEnded() {
        return ended;
    }

    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public String getTag() {
        return tag;
    }

    /** Hears when this player gains or loses the right to play. */
    public void setStatusListener(MediaPlayerListener listener) {
        this.statusListener = listener;
    }

    /** Playback speed, kept for later sources; applied at once while playing. */
    public void setSpeed(float speed) {
        this.speed = speed;
        // While paused or preparing, only the field changes, and startPlayback applies it on the
        // next start.
        if (isPlaying()) {
            player.setPlaybackParams(new android.media.PlaybackParams().setSpeed(speed));
        }
    }

    public float getSpeed() {
        return speed;
    }

    /** A source is being prepared. */
    public boolean isPreparing() {
        return isLoading();
    }

    /** Prepared, not playing and not at its end. */
    public boolean isPaused() {
        // Ended is excluded because a completed player is also prepared and not playing.
        return player != null && prepared && !ended && !player.isPlaying();
    }

    public boolean isBuffering() {
        return player != null && buffering;
    }

    public boolean isCompleted() {
        return ended;
    }

    /** The source last handed to play, or null. */
    public MediaSource getCurrentSource() {
        return source;
    }

    private void notifyStatus(boolean status) {
        if (statusListener != null) {
            statusListener.onStatusChanged(this, status);
        }
    }

    private void stopPlayer(boolean notify) {
        // No onStop is sent when nothing was loaded, or when the item already ended, because
        // completion has sent one already.
        boolean hadSource = player != null && source != null && !ended;
        releasePlayer();
        abandonFocus();
        if (notify && hadSource) {
            for (PlaybackListener l : allListeners()) {
                l.onStop(source);
            }
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            // The error and completion callbacks are cleared before release, so the released
            // player can no longer trigger playNextUri or onStop.
            player.setOnErrorListener(null);
            player.setOnCompletionListener(null);
            player.release();
            player = null;
        }
        prepared = false;
        buffering = false;
    }

    private void requestFocus() {
        if (audioFocus) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                am.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
    }

    private void abandonFocus() {
        if (audioFocus) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                am.abandonAudioFocus(focusListener);
            }
        }
    }

    private List<PlaybackListener> allListeners() {
        // Each event works on a fresh copy, so a listener may add listeners while it is being
        // called. The playback listener always comes first.
        List<PlaybackListener> all = new ArrayList<>(listeners);
        if (playbackListener != null) {
            all.add(0, playbackListener);
        }
        return all;
    }
}
