/*
 * Receives media source lifecycle events: start, preparation, buffering changes, progress in
 * milliseconds, errors and stop.
 */
package app.media;

public interface PlaybackListener {

    void onStart(MediaSource source);

    void onProgress(long progressMs, long totalMs);

    void onPrepared(MediaSource source);

    void onBuffering(boolean isBuffering);

    void onError(Throwable error);

    void onStop(MediaSource source);
}
