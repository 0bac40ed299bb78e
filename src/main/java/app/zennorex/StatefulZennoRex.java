/*
 * Drives one lazily created media player through a Playlist that is rebuilt on every play call.
 * Each entry point selects or locates a starting item, sets the autoContinue mode, marks the state
 * as playing and hands the item to the player with a fresh StatefulForwardingListener. That
 * listener turns per-item progress into playlist-wide progress. On each onStart report while the
 * player is playing, it either stops at the item with onItemContinued, ends the queue or plays the
 * next item. The state field is shared between the public methods and the listener, and the
 * listener reads the current playlist field, not the one it started with.
 */
package app.zennorex;

import android.content.Context;
import android.util.Log;

import media.MediaPlayerListener;
import app.media.MediaSource;
import app.media.PlaybackListener;

import java.util.List;

/**
 * Same playlist handling as ZennoRex, plus a state code that isPlaying, isPaused and isFinished
 * read instead of querying the player.
 */
public class StatefulZennoRex {

    private Context context;
    private com.solvilix.tools.media.MediaPlayer player;
    private Playlist playlist;
    /**
     * Survives player re-creation and is reapplied before every play.
     */
    private float speed = 1.0f;
    // 0 = stopped, 1 = playing, 2 = paused, 3 = finished
    private int state = 0;
    /**
     * When set, the next onStart that passes the playing checks stops after the current item
     * instead of advancing; that report clears the flag.
     */
    private boolean autoContinue = false;

    public StatefulZennoRex(Context context) {
        this.context = context;
    }

    /**
     * Creates the player once and reuses it until release. A status change to false goes through
     * pause, so the state code follows the player.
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
                Log.i("alex_debug", player + " " + StatefulZennoRex.this.player + " " + status);
                if (!status) {
                    pause();
                }
            }
        });
    }

    public void playAndContinue(List<AudioItem> items, int index, StatefulPlaybackCallback callback) {
        startPlayback(items, index, callback, true);
    }

    public void playWithoutContinue(List<AudioItem> items, int index, StatefulPlaybackCallback callback) {
        startPlayback(items, index, callback, false);
    }

    /**
     * The playlist is replaced before the index is checked, so an out-of-range index installs the
     * new playlist but changes nothing else and starts nothing. select always gives offset 0, so
     * the seek starts the item from its beginning.
     */
    private void startPlayback(List<AudioItem> items, int index, StatefulPlaybackCallback callback, boolean autoContinue) {
        playlist = new Playlist(items);
        ensurePlayer();
        Playlist.PlaylistPosition top = playlist.select(index);
        if (top == null) {
            return;
        }
        this.autoContinue = autoContinue;
        state = 1;
        player.setSpeed(speed);
        Log.d("NewsMediaPlayer", "skipToPlay: " + top.item.getUris().toString());
        player.play(top.item, new StatefulForwardingListener(callback));
        player.seekTo(top.offset);
    }

    /**
     * Plays the item after index, clamped to the last item: with 3 items, index 0 plays item 1 and
     * index 2 replays item 2. An empty list makes select return null, so nothing plays.
     */
    public void playNext(List<AudioItem> items, int index, StatefulPlaybackCallback callback) {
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
        autoContinue = false;
        state = 1;
        player.setSpeed(speed);
        player.play(top.item, new StatefulForwardingListener(callback));
        player.seekTo(top.offset);
    }

    /**
     * Hands its index argument to seekAndPlay as a timeline position, with absolute false.
     */
    public void playOnly(List<AudioItem> items, int index, StatefulPlaybackCallback callback) {
        seekAndPlay(items, index, false, callback);
    }

    /**
     * When absolute is false the player seeks to 0, so the located item plays from its start
     * rather than from the offset inside it.
     */
    public void seekAndPlay(List<AudioItem> items, int position, boolean absolute, StatefulPlaybackCallback callback) {
        playlist = new Playlist(items);
        ensurePlayer();
        Playlist.PlaylistPosition top = playlist.locate(position);
        if (top == null) {
            return;
        }
        autoContinue = false;
        state = 1;
        player.setSpeed(this.speed);
        Log.d("NewsMediaPlayer", "seekToPlay: " + top.item.getUris().toString());
        player.play(top.item, new StatefulForwardingListener(callback));
        player.seekTo(absolute ? top.offset : 0);
    }

    /**
     * Only this class writes the state code, so these reflect its last command or listener event
     * rather than a live player query; isPreparing is the exception.
     */
    public boolean isFinished() {
        return state == 3;
    }

    public boolean isPreparing() {
        return player != null && player.isPreparing();
    }

    public boolean isPaused() {
        return state == 2;
    }

    public boolean isPlaying() {
        return state == 1;
    }

    public boolean isAutoContinue() {
        return autoContinue;
    }

    public void cancelContinue() {
        autoContinue = false;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Does nothing, state included, when no player has been created yet.
     */
    public void pause() {
        if (player != null) {
            state = 2;
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            state = 1;
            player.resume();
        }
    }

    /**
     * Returns everything to the stopped state; the next play call builds a new player.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        playlist = null;
        state = 0;
        autoContinue = false;
    }

    /**
     * The cast holds because every play path passes sources taken from a Playlist of AudioItems.
     */
    public AudioItem getCurrentItem() {
        return player == null ? null : (AudioItem) player.getCurrentSource();
    }

    /**
     * Same mapping as ZennoRex.PlaybackCallback, except onItemContinued must be implemented.
     */
    public static abstract class StatefulPlaybackCallback implements PlaybackListener {

        public abstract void onItemStarted(AudioItem item);

        public abstract void onItemPrepared(AudioItem items);

        public abstract void onItemChanged(AudioItem item);

        public abstract void onItemContinued(AudioItem item);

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
     * One instance is made per play call and passed again when advancing, so one callback follows
     * the whole queue.
     */
    private class StatefulForwardingListener implements PlaybackListener {

        private StatefulPlaybackCallback callback;

        public StatefulForwardingListener(StatefulPlaybackCallback callback) {
            this.callback = callback;
        }

        /**
         * Example: on the second item of a 3000/5000/2000 list, a player position of 1000 reaches
         * the callback as 4000 of 10000.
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
         * The callback hears onStart first; the checks then decide whether to advance. Nothing
         * advances if the playlist was released or the player is not playing. If autoContinue is
         * set and a next item exists, the flag is cleared and state becomes finished. Progress is
         * then reported as the end of this item (3000 of 10000 for the first example item), and
         * onItemContinued fires instead of playing on. Without a next item the cleared flag falls
         * through to next(): null ends the queue, and a next item plays only while state is still
         * playing, so a pause blocks the advance.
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
            if (autoContinue) {
                autoContinue = false;
                if (playlist.hasNext()) {
                    state = 3;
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
                state = 3;
                callback.onQueueEnd();
            } else {
                if (player != null && state == 1) {
                    player.play(nextItem, this);
                }
            }
        }

        /**
         * Any error drops the state to stopped, so isPlaying and isPaused both become false.
         */
        @Override
        public void onError(Throwable throwable) {
            state = 0;
            if (callback != null) {
                callback.onError(throwable);
            }
        }
    }

}
