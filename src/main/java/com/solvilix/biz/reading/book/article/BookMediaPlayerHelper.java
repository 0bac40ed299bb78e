/*
 * Routes playback calls to one of two players, chosen by an integer mode: 1 selects AudioPlayer,
 * which plays lists of sentence items, and 2 selects MediaPlayer, which plays a MediaSource from a
 * start position. initPlayers must run first; a player it does not create stays null, and calls
 * routed to it do nothing or report false. setMode only changes routing. Speed and release go to
 * both players whatever the mode.
 */
package com.solvilix.biz.reading.book.article;

import android.content.Context;

import com.solvilix.tools.media.MediaPlayer;

import audio.AudioPlayer;
import audio.PlayCallback;
import audio.SentenceItem;

import playback.MediaListener;
import playback.MediaSource;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class BookMediaPlayerHelper {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    private final Context context;
    // 1: audioPlayer, 2: mediaPlayer
    private int mode = 1;
    private AudioPlayer audioPlayer;
    private MediaPlayer mediaPlayer;

    public BookMediaPlayerHelper(Context context) {
        this.context = context;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Reads only the audio player, even in mode 2; it returns 1f when no audio player exists, even
     * if the media player has another speed.
     */
    public float getSpeed() {
        return audioPlayer != null ? audioPlayer.getSpeed() : 1f;
    }

    /**
     * Each flag decides whether its player is created; a false flag nulls the field, which turns
     * every call gated on that player into a no-op.
     */
    public void initPlayers(boolean initAudioPlayer, boolean initMediaPlayer) {
        this.audioPlayer = initAudioPlayer ? new AudioPlayer(context) : null;
        this.mediaPlayer = initMediaPlayer ? new MediaPlayer(context) : null;
    }

    /**
     * This and the other state queries consult only the player of the current mode; a mode other
     * than 1 or 2 always gives false.
     */
    public boolean isPlaying() {
        if (mode == 1 && audioPlayer != null && audioPlayer.isPlaying()) {
            return true;
        }
        if (mode == 2 && mediaPlayer != null && mediaPlayer.isPlaying()) {
            return true;
        }
        return false;
    }

    public boolean isPaused() {
        if (mode == 1 && audioPlayer != null && audioPlayer.isPaused()) {
            return true;
        }
        if (mode == 2 && mediaPlayer != null && mediaPlayer.isPaused()) {
            return true;
        }
        return false;
    }

    public boolean isPrepared() {
        if (mode == 1 && audioPlayer != null && audioPlayer.isPrepared()) {
            return true;
        }
        if (mode == 2 && mediaPlayer != null && mediaPlayer.isPrepared()) {
            return true;
        }
        return false;
    }

    public boolean isCompleted() {
        if (mode == 1 && audioPlayer != null && audioPlayer.isCompleted()) {
            return true;
        }
        if (mode == 2 && mediaPlayer != null && mediaPlayer.isCompleted()) {
            return true;
        }
        return false;
    }

    public void play() {
        if (mode == 1 && audioPlayer != null) {
            audioPlayer.play();
        } else if (mode == 2 && mediaPlayer != null) {
            mediaPlayer.play();
        }
    }

    /**
     * Releases both players regardless of mode but keeps the references, so the mode-gated calls
     * still reach the released instances.
     */
    public void release() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    public void pause() {
        if (mode == 1 && audioPlayer != null) {
            audioPlayer.pause();
        } else if (mode == 2 && mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Ignored in mode 2; sentence lists play only through the audio player.
     */
    public void playList(List<SentenceItem> items, int pos, PlayCallback callback) {
        if (mode == 1 && audioPlayer != null) {
            audioPlayer.playList(items, pos, callback);
        }
    }

    /**
     * Only acts in mode 2. It sets the listener, loads the source and seeks to startPos, but does
     * not start playback, so play() must follow.
     */
    public void prepare(MediaSource mediaSource, long startPos, MediaListener callback) {
        if (mode == 2 && mediaPlayer != null) {
            mediaPlayer.setListener(callback);
            mediaPlayer.setDataSource(mediaSource);
            mediaPlayer.seekTo(startPos);
        }
    }

    /**
     * Does not pause or stop the previously active player, which may keep playing while state
     * queries report on the new one.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSpeed(float speed) {
        if (audioPlayer != null) {
            audioPlayer.setSpeed(speed);
        }
        if (mediaPlayer != null) {
            mediaPlayer.setSpeed(speed);
        }
    }

    /**
     * Like playList, this only reaches the audio player in mode 1.
     */
    public void queueList(List<SentenceItem> items, int pos, PlayCallback callback) {
        if (mode == 1 && audioPlayer != null) {
            audioPlayer.queueList(items, pos, callback);
        }
    }
}
