/*
 * Plays a list of LocalAudioItem files through the app's MediaPlayer and passes its playback
 * events on to an IAudioPlayCallback. skipToPlay and seekToPlay first store the list and callback
 * and renumber the items. play() then records the current index and a pending seek before it loads
 * the file. onPrepared applies that seek. onStop reports a pause, or, when the player has ended,
 * reports completion and moves to the next item; after the last item it resets current to -1 and
 * reports that the list is done.
 */
package com.solvilix.tools.media.audio;

import android.content.Context;

import com.solvilix.tools.media.MediaPlayer;

import java.util.List;

import app.media.MediaSource;
import app.media.PlaybackListener;

/**
 * Plays a list of local audio files one after another on the app's MediaPlayer, from a chosen
 * item or from a position in the playing item, and reports to the list's callback.
 */
public class AudioPlayer {

    private final MediaPlayer player;
    private List<LocalAudioItem> items;
    private IAudioPlayCallback callback;
    /**
     * Index into items of the selected item, or -1 when none is selected. The listener methods
     * check it before they index items.
     */
    private int current = -1;
    /**
     * Position in milliseconds to seek to once the next source is prepared, or -1 for none.
     */
    private long pendingSeek = -1;

    public AudioPlayer(Context context) {
        player = new MediaPlayer(context);
        player.setPlaybackListener(new PlaybackListener() {
            @Override
            public void onStart(MediaSource source) {
                if (callback != null && current >= 0) {
                    callback.onPlay(items.get(current));
                }
            }

            @Override
            public void onProgress(long progressMs, long totalMs) {
                if (callback != null) {
                    callback.onSeek(new IAudioPlayCallback.AudioSeekData((int) progressMs, (int) totalMs));
                }
            }

            @Override
            public void onPrepared(MediaSource source) {
                // The seek stored by play() is applied here and then cleared, so a later prepare
                // does not repeat it.
                if (pendingSeek >= 0) {
                    player.seekTo(pendingSeek);
                    pendingSeek = -1;
                }
            }

            @Override
            public void onBuffering(boolean isBuffering) {
                if (callback != null) {
                    callback.onBuffering(isBuffering);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (callback != null) {
                    callback.onPlayError(error);
                }
            }

            @Override
            public void onStop(MediaSource source) {
                // A stop with no item selected, such as one after the list has finished, reports
                // nothing.
                if (callback == null || current < 0) {
                    return;
                }
                LocalAudioItem item = items.get(current);
                // A stop before the player has ended is reported as a pause, and the list does not
                // advance.
                if (!player.isEnded()) {
                    callback.onPause(item);
                    return;
                }
                callback.onPlayCompleted(item);
                // With 3 items, finishing index 1 plays index 2 from its start. Finishing index 2
                // resets current and reports that the list is complete.
                if (current + 1 < items.size()) {
                    play(current + 1, -1);
                } else {
                    current = -1;
                    callback.onPlayListCompleted();
                }
            }
        });
    }

    /** Plays the list from the item at position. */
    public void skipToPlay(List<LocalAudioItem> items, int position, IAudioPlayCallback callback) {
        setList(items, callback);
        play(position, -1);
    }

    /** Goes to millisecond in the playing item of the list (its first item when none plays) and plays on. */
    public void seekToPlay(List<LocalAudioItem> items, int millisecond, IAudioPlayCallback callback) {
        // The lists are compared by reference, so an equal list in a different instance starts
        // again from item 0. This is computed before setList replaces this.items.
        boolean sameList = this.items == items && current >= 0;
        setList(items, callback);
        // With the same list and a loaded source, the player seeks in place. Otherwise it reloads
        // the item with the seek deferred; for example, seekToPlay(sameList, 30000) while loading
        // calls play(current, 30000).
        if (sameList && !player.isIdling() && !player.isLoading()) {
            player.seekTo(millisecond);
            player.resume();
        } else {
            play(sameList ? current : 0, millisecond);
        }
    }

    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void pause() {
        player.pause();
        if (callback != null && current >= 0) {
            callback.onPause(items.get(current));
        }
    }

    public void resume() {
        player.resume();
    }

    private void setList(List<LocalAudioItem> items, IAudioPlayCallback callback) {
        this.items = items;
        this.callback = callback;
        // Sets every item's index to its place in this list, so getIndex follows the list passed
        // in last.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setIndex(i);
        }
    }

    private void play(int position, long seek) {
        // current and pendingSeek are set before player.play, so the listener callbacks for the
        // new source can read them.
        current = position;
        pendingSeek = seek;
        player.play(new MediaSource.Builder().setFilePath(items.get(position).getFile()).build());
    }
}
