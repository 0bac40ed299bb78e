/*
 * Routes every playback command to the PlayMode registered under the current integer mode, kept in
 * a SparseArray. Mode 0 is registered at construction. setMode does not check the key, so an
 * unregistered mode only fails when a command runs.
 */
package app.player;

import androidx.annotation.NonNull;

import android.util.SparseArray;

public class PlayerController {
    private final SparseArray<PlayMode> modes;
    private int mode;

    public float getSpeed() {
        return currentMode().getSpeed();
    }

    public boolean isLoading() {
        return currentMode().isLoading();
    }

    public boolean hasMode(int mode) {
        return modes.get(mode) != null;
    }

    public boolean isPlaying() {
        return currentMode().isPlaying();
    }

    public boolean hasCurrentItem() {
        // Delegates to isReady, not to a mode's own hasCurrentItem method.
        return currentMode().isReady();
    }

    public int getMode() {
        return mode;
    }

    public void pause() {
        currentMode().pause();
    }

    public boolean playItem(Object target) {
        return currentMode().playItem(target);
    }

    public void registerMode(int mode, PlayMode playMode) {
        modes.put(mode, playMode);
    }

    public void release() {
        // Releases every registered mode directly, without prepare, so modes that were never used
        // are not set up first.
        for (int i = 0; i < modes.size(); i++) {
            modes.valueAt(i).release();
        }
    }

    public void resume() {
        currentMode().resume();
    }

    public void next() {
        currentMode().next();
    }

    public void previous() {
        currentMode().previous();
    }

    public void seekTo(int destination) {
        currentMode().seekTo(destination);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSpeed(float speed) {
        currentMode().setSpeed(speed);
    }

    public void stop() {
        currentMode().stop();
    }

    public void toggle() {
        currentMode().toggle();
    }

    public PlayerController() {
        this.modes = new SparseArray<>();

        this.mode = 0;

        registerMode(0, new PracticeRepository());
    }

    @NonNull
    private PlayMode currentMode() {
        // Throws for an unregistered mode; otherwise prepare runs on every access, so each call
        // sets the mode up lazily. MediaPlayerMode and PlaylistMode only build their player when
        // it is null.
        PlayMode playMode = modes.get(mode);
        if (playMode == null) {
            throw new IllegalStateException("Unknown mode: " + mode);
        }
        playMode.prepare();
        return playMode;
    }
}
