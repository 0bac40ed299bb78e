package com.solvilix.tools.media;

/**
 * What happens to a MediaItem played with MediaPlayer.play(MediaItem, PlayListener): it starts,
 * reports its progress in milliseconds, and ends completed, stopped or failed. Every callback is
 * empty; override the ones you need.
 */
public abstract class PlayListener {

    public void markStarted(MediaItem request) {
    }

    public void updateProgress(long progress, long duration) {
    }

    public void markCompleted(MediaItem request) {
    }

    public void markStopped(MediaItem request) {
    }

    public void markFailed(Throwable throwable) {
    }
}
