/*
 * Plays one MediaSource through a lazily built MediaPlayer. previous and next seek five seconds
 * within that source instead of changing items, and toggle pauses, resumes or restarts from zero.
 * The source is fetched from the ItemProvider on each call. Controls do nothing until prepare
 * creates the player, and release clears both player and listener, so setListener must be called
 * again before previous or next act.
 */
package app.player;

import android.content.Context;

import com.solvilix.tools.media.MediaPlayer;

import app.media.MediaSource;
import app.media.PlaybackListener;

public class MediaPlayerMode implements PlayMode {
    private final ItemProvider<MediaSource> provider;
    private final Context context;
    private MediaPlayer player;
    private PlaybackListener listener;

    public MediaPlayerMode(Context context, ItemProvider<MediaSource> provider) {
        this.context = context;
        this.provider = provider;
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    @Override
    public void prepare() {
        if (player == null) {
            player = new MediaPlayer(context);
        }
    }

    @Override
    public void previous() {
        MediaSource media = provider.get();
        if (player == null || media == null || listener == null) {
            return;
        }

        long position = player.getCurrentPosition();
        position -= 5000L;
        // Example: at 3000 the step back gives -2000, which clamps to 0, so playback resumes from
        // the source's start.
        if (position < 0L) {
            position = 0L;
        }
        playAt(media, position);
    }

    @Override
    public void next() {
        MediaSource media = provider.get();
        if (player == null || media == null || listener == null) {
            return;
        }

        // Steps forward 5000 and caps at the duration. For example, 9000 with a duration of 10000 becomes 10000.
        long position = player.getCurrentPosition();
        position += 5000L;
        long maxPosition = player.getDuration();
        if (position > maxPosition) {
            position = maxPosition;
        }
        playAt(media, position);
    }

    @Override
    public float getSpeed() {
        if (player != null) {
            return player.getSpeed();
        }
        // Reports normal speed 1.0 while no player exists, so callers still get a value before
        // prepare or after release.
        return 1.0F;
    }

    public boolean hasCurrentItem() {
        return player != null && player.getCurrentSource() != null;
    }

    public boolean isPaused() {
        return player != null && player.isPaused();
    }

    @Override
    public boolean isLoading() {
        return player != null && player.isLoading();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    private void playAt(MediaSource audios, long position) {
        // Called from toggle() as well, which does not check the listener, so setPlaybackListener may receive
        // null.
        if (player != null) {
            player.setPlaybackListener(listener);
            // Every jump, even within the same source, calls play again and only then seekTo with
            // the target.
            player.play(audios);
            player.seekTo(position);
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            // Nulling the player lets a later prepare build a fresh one; the listener is cleared
            // even if no player existed.
            player = null;
        }
        listener = null;
    }

    @Override
    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void seekTo(int destination) {
        if (player != null) {
            player.seekTo(destination);
        }
    }

    @Override
    public void toggle() {
        if (player == null) {
            return;
        }
        // Loading counts as active, so a toggle during buffering pauses instead of starting again.
        if (isPlaying() || isLoading()) {
            pause();
            return;
        }
        if (isPaused()) {
            resume();
            return;
        }

        MediaSource media = provider.get();
        if (media == null) {
            return;
        }
        // Both branches start the source at 0, whether or not the player still holds a source.
        if (hasCurrentItem()) {
            playAt(media, 0L);
        } else {
            playAt(media, 0L);
        }
    }
}
