package com.solvilix.biz.live.player;

import android.content.Context;

import androidx.annotation.Nullable;

import com.solvilix.tools.media.MediaPlayer;

import app.media.MediaSource;

/**
 * The one player of the live room's voice messages; it exists once a message was played.
 */
public final class LivePlayer {

    private static LivePlayer sInstance;

    private final MediaPlayer player;

    private LivePlayer(Context context) {
        player = new MediaPlayer(context.getApplicationContext());
    }

    /** The player, or null when no voice message has been played yet. */
    @Nullable
    public static synchronized LivePlayer getInstance() {
        return sInstance;
    }

    public static synchronized LivePlayer get(Context context) {
        if (sInstance == null) {
            sInstance = new LivePlayer(context);
        }
        return sInstance;
    }

    /** Plays the voice message at the address from its start. */
    public void play(String url) {
        player.play(new MediaSource.Builder().setLabel("live_audio").addUri(url).build());
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void stop() {
        player.stop();
    }
}
