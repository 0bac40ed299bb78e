/*
 * Empty StatefulPlaybackCallback for StatefulZennoRex; every event, including onItemContinued,
 * progress, buffering and error, is a no-op that a subclass can override selectively.
 */
package app.zennorex;

public class NoOpStatefulCallback extends StatefulZennoRex.StatefulPlaybackCallback {

    @Override
    public void onItemContinued(AudioItem item) {
        
    }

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
    public void onProgress(long position, long total) {

    }

    @Override
    public void onBuffering(boolean isShowLoading) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onQueueEnd() {

    }
}
