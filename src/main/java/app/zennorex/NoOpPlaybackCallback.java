/*
 * Empty PlaybackCallback for ZennoRex in which every event handler does nothing, so a subclass can
 * override only the events it needs.
 */
package app.zennorex;

public class NoOpPlaybackCallback extends ZennoRex.PlaybackCallback {

    @Override
    public void onItemStarted(AudioItem item) {

    }

    @Override
    public void onItemPrepared(AudioItem items) {

    }

    @Override
    public void onItemChanged(AudioItem item) {

    }

    @Override
    public void onQueueEnd() {

    }

    @Override
    public void onProgress(long position, long total) {

    }

    @Override
    public void onBuffering(boolean isShowLoading) {

    }

    @Override
    public void onError(Throwable throwable) {
    }

}
