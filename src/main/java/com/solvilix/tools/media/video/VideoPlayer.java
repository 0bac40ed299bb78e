/*
 * A MediaPlayer that plays one VideoItem at a time. play() stores the item and callback and
 * installs a new playback listener bound to them before it starts the source, so each play's
 * events reach the callback given with it. seek and pause report to the stored callback directly.
 * The default callback does nothing, so both methods work before any play.
 */
package com.solvilix.tools.media.video;

import android.content.Context;

import com.solvilix.tools.media.IPlayCallback;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.controller.ControllerView;

import app.media.MediaSource;
import app.media.NullPlaybackListener;

/**
 * The media player for one video item at a time, telling its callback when the item plays,
 * pauses, seeks, completes or fails.
 */
public class VideoPlayer extends MediaPlayer {

    private VideoItem item;
    private VideoPlayCallbackAdapter callback = new VideoPlayCallbackAdapter();

    public VideoPlayer(Context context) {
        super(context);
    }

    public void setControllerView(ControllerView controller) {
        setController(controller);
    }

    public void play(VideoItem videoItem, VideoPlayCallbackAdapter playCallback) {
        item = videoItem;
        callback = playCallback;
        setPlaybackListener(new NullPlaybackListener() {
            @Override
            public void onStart(MediaSource source) {
                playCallback.onPlay(videoItem);
            }

            @Override
            public void onBuffering(boolean show) {
                playCallback.onBuffering(show);
            }

            @Override
            public void onError(Throwable error) {
                playCallback.onPlayError(error);
            }

            @Override
            public void onStop(MediaSource source) {
                // A stop counts as completion only when the player reports that it has ended; any
                // other stop reports nothing here.
                if (isEnded()) {
                    playCallback.onPlayCompleted(videoItem);
                }
            }
        });
        play(videoItem.toMediaSource());
    }

    public void seek(long positionMs) {
        // Read before seekTo, so SeekData carries the position from before the seek.
        long from = getCurrentPosition();
        seekTo(positionMs);
        callback.onSeek(new IPlayCallback.SeekData(from, positionMs));
    }

    @Override
    public void pause() {
        // Read before super.pause() changes the state, so onPause fires only when playback was
        // actually paused.
        boolean wasPlaying = isPlaying();
        super.pause();
        if (wasPlaying) {
            callback.onPause(item);
        }
    }
}
