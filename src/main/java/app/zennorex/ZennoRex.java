/*
 * Follows the same playlist flow as StatefulZennoRex, but keeps no state code: status queries go
 * straight to the player, and two flags steer advancing. continuePending makes the next eligible
 * onStart report stop at the current item with onItemContinued. userStopped is set by stop and by
 * a status change to false, and it blocks advancing until a play call, halt or resume clears it.
 * Each play call rebuilds the Playlist, reuses or creates the player and attaches a new
 * ForwardingListener that maps progress onto the playlist timeline.
 */
package app.zennorex;

import android.content.Context;
import android.util.Log;

import media.MediaPlayerListener;
import app.media.MediaSource;
import app.media.PlaybackListener;

import java.util.List;

public class ZennoRex {

    private Context context;
    private com.solvilix.tools.media.MediaPlayer player;
    private Playlist playlist;
    private float speed = 1.0f;

    /**
     * Set only through playAndContinue; consumed by the first onStart that passes the playing and
     * userStopped checks.
     */
    private boolean continuePending = false;
    /**
     * While set, onStart returns before advancing.
     */
    private boolean userStopped = false;

    public ZennoRex(Context context) {
        this.context = context;
    }

    /**
     * Builds the player once. When its status listener reports false, stop pauses playback and
     * marks it user-stopped, so no automatic advance follows.
     */
    private void ensurePlayer() {
        if (player != null) {
            return;
        }
        player = new com.solvilix.tools.media.MediaPlayer.Builder(context)
                .setFlags(32)
                .setAudioFocus(true)
                .build();
        player.setProgressInterval(500);
        player.setStatusListener(new MediaPlayerListener() {
            @Override
            public void onStatusChanged(com.solvilix.tools.media.MediaPlayer player, boolean status) {
                Log.i("alex_debug", player + " " + ZennoRex.this.player + " " + status);
                if (!status) {
                    stop();
                }
            }
        });
    }

    public void playAndContinue(List<AudioItem> items, int index, PlaybackCallback callback) {
        startPlayback(items, index, callback, true);
    }

    public void playOnly(List<AudioItem> items, int index, PlaybackCallback callback) {
        startPlayback(items, index, callback, false);
    }

    /**
     * An invalid index installs the new playlist but starts nothing and keeps the old flags.
     * select gives offset 0, so the seek starts the item from its beginning.
     */
    private void startPlayback(List<AudioItem> items, int index, PlaybackCallback callback, boolean autoContinue) {
        playlist = new Playlist(items);
        ensurePlayer();
        Playlist.PlaylistPosition top = playlist.select(index);
        if (top == null) {
            return;
        }
        this.continuePending = autoContinue;
        userStopped = false;
        player.setSpeed(speed);
        Log.d("NewsMediaPlayer", "skipToPlay: " + top.item.getUris().toString());
        player.play(top.item, new ForwardingListener(callback));
        player.seekTo(top.offset);
    }

    /**
     * Clamps to the last item: with 3 items, index 1 plays item 2 and index 2 replays item 2. An
     * empty list plays nothing.
     */
    public void playNext(List<AudioItem> items, int index, PlaybackCallback callback) {
        playlist = new Playlist(items);
        ensurePlayer();
        if (index + 1 >= items.size()) {
            index = items.size() - 1;
        } else {
            index = index + 1;
        }
        Playlist.PlaylistPosition top = playlist.select(index);
        if (top == null) {
            return;
        }
        continuePending = false;
        userStopped = false;
        player.setSpeed(speed);
        player.play(top.item, new ForwardingListener(callback));
        player.seekTo(top.offset);
    }

    /**
     * Passes index to seekAndPlay as a timeline position and seeks to the offset inside the
     * located item.
     */
    public void playAtOffset(List<AudioItem> items, int index, PlaybackCallback callback) {
        seekAndPlay(items, index, true, callback);
    }

    /**
     * With durations 3000/5000/2000, position 4000 plays the second item; absolute true seeks 1000
     * into it, while false starts it at 0. A position past the end clamps to the end of the last
     * item, and a negative one plays nothing.
     */
    public void seekAndPlay(List<AudioItem> items, int position, boolean absolute, PlaybackCallback callback) {
        playlist = new Playlist(items);
        ensurePlayer();
        Playlist.PlaylistPosition top = playlist.locate(position);
        if (top == null) {
            return;
        }
        continuePending = false;
        userStopped = false;
        player.setSpeed(this.speed);
        Log.d("NewsMediaPlayer", "seekToPlay: " + top.item.getUris().toString());
        player.play(top.item, new ForwardingListener(callback));
        player.seekTo(absolute ? top.offset : 0);
    }

    /**
     * These ask the live player, so they are false before the first play and after release.
     */
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isPaused() {
        return player != null && player.isPaused();
    }

    public boolean isPreparing() {
        return player != null && player.isPreparing();
    }

    public boolean isBuffering() {
        return player != null && player.isBuffering();
    }

    public boolean isCompleted() {
        return player != null && player.isCompleted();
    }

    public boolean isContinuePending() {
        return continuePending;
    }

    public void cancelContinue() {
        continuePending = false;
    }

    public void playFromStart(List<AudioItem> items, int index, PlaybackCallback callback) {
        seekAndPlay(items, index, false, callback);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    /**
     * Pauses rather than stops the player and marks the pause as user-made, so a later onStart
     * does not advance the queue; resume undoes both.
     */
    public void stop() {
        userStopped = true;
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Stops the player and clears both flags, so a later onStart is held back neither by
     * userStopped nor by a pending continue.
     */
    public void halt() {
        continuePending = false;
        userStopped = false;
        if (player != null) {
            player.stop();
        }
    }

    public void resume() {
        userStopped = false;
        if (player != null) {
            player.resume();
        }
    }

    /**
     * Clears the playlist and both flags; the next play call creates a new player.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        playlist = null;
        continuePending = false;
        userStopped = false;
    }

    public static abstract class PlaybackCallback implements PlaybackListener {

        public abstract void onItemStarted(AudioItem item);

        public abstract void onItemPrepared(AudioItem items);

        public abstract void onItemChanged(AudioItem item);

        /**
         * The only event with a default body, so continue-mode stops are ignored unless a subclass
         * overrides it.
         */
        public void onItemContinued(AudioItem item) {
        }

        public abstract void onQueueEnd();

        /**
         * The player's onStop reaches subclasses as onItemStarted and onStart as onItemChanged,
         * each with the source cast to AudioItem.
         */
        @Override
        public void onStop(MediaSource item) {
            onItemStarted((AudioItem) item);
        }

        @Override
        public void onPrepared(MediaSource item) {
            onItemPrepared((AudioItem) item);
        }

        @Override
        public void onStart(MediaSource item) {
            onItemChanged((AudioItem) item);
        }
    }

    /**
     * Created per play call and passed again to player.play when advancing, so one callback serves
     * the whole run.
     */
    private class ForwardingListener implements PlaybackListener {

        private PlaybackCallback callback;

        public ForwardingListener(PlaybackCallback callback) {
            this.callback = callback;
        }

        /**
         * Uses the playlist cursor; for example, 1000 into the second item of 3000/5000/2000 is
         * reported as 4000 of 10000.
         */
        @Override
        public void onProgress(long position, long duration) {
            if (callback != null && playlist != null) {
                callback.onProgress(
                        playlist.toGlobalPosition(position),
                        playlist.getTotalDuration());
            }
        }

        @Override
        public void onStop(MediaSource item) {
            if (callback != null) {
                callback.onStop(item);
            }
        }

        @Override
        public void onPrepared(MediaSource item) {
            if (callback != null) {
                callback.onPrepared(item);
            }
        }

        @Override
        public void onBuffering(boolean buffering) {
            if (callback != null) {
                callback.onBuffering(buffering);
            }
        }

        /**
         * The callback always hears onStart first. Advancing is then skipped if the playlist was
         * released, the player is not playing or the user stopped playback. A pending continue is
         * consumed here: if a next item exists, progress is pinned to the end of this item and
         * onItemContinued replaces advancing; otherwise the normal path runs. next() then moves
         * the cursor and the following item plays with this same listener, or it returns null and
         * the queue ends.
         */
        @Override
        public void onStart(MediaSource item) {
            if (callback == null) {
                return;
            }
            callback.onStart(item);
            if (playlist == null) {
                return;
            }
            if (!player.isPlaying()) {
                return;
            }
            boolean userStopped = ZennoRex.this.userStopped;
            if (userStopped) {
                return;
            }
            if (continuePending) {
                continuePending = false;
                if (playlist.hasNext()) {
                    AudioItem audioItem = (AudioItem) item;
                    callback.onProgress(
                            playlist.toGlobalPosition(audioItem.getDuration()),
                            playlist.getTotalDuration());
                    callback.onItemContinued(audioItem);
                    return;
                }
            }
            MediaSource nextItem = playlist.next();
            if (nextItem == null) {
                callback.onQueueEnd();
            } else {
                if (player != null) {
                    player.play(nextItem, this);
                }
            }
        }

        /**
         * Only forwards the error; neither flag is changed.
         */
        @Override
        public void onError(Throwable throwable) {
            if (callback != null) {
                callback.onError(throwable);
            }
        }
    }

}
