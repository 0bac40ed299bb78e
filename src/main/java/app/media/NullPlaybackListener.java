package app.media;

/**
 * Every callback is empty. Extend it and override only the callbacks you need, or pass it where a
 * listener is required.
 */
public class NullPlaybackListener implements PlaybackListener {
    /**
     * @param startedSource the started media source
     */
    @Override
    public void onStart(MediaSource startedSource) {

    }

    @Override
    public void onProgress(long progressMs, long totalMs) {

    }

    @Override
    public void onPrepared(MediaSource source) {

    }

    @Override
    public void onBuffering(boolean show) {

    }

    /**
     * @param error error info
     */
    @Override
    public void onError(Throwable error) {

    }

    /**
     * @param endedSource the stopped media source
     */
    @Override
    public void onStop(MediaSource endedSource) {

    }
}
