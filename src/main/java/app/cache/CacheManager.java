package app.cache;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.ExoPlayer;

import app.media.cache.CachedMedia3DataSourceFactory;

/**
 * The data sources of one ExoMediaPlayer: reads through the source's cache when one is set, else
 * straight from the network; setEventListener reports the bytes moved, release drops the cache.
 */
@OptIn(markerClass = UnstableApi.class)
public class CacheManager extends CachedMedia3DataSourceFactory {

    private ExoPlayer player;

    public CacheManager(Context context, Handler handler, boolean useHttpFallback) {
        super(context, useHttpFallback);
    }

    public void attachPlayer(ExoPlayer player) {
        this.player = player;
    }

    public void setEventListener(@Nullable TransferListener listener) {
        setProvider(listener);
    }

    /** Drops the cache (freed on a worker thread) and forgets the player. */
    public void release() {
        releaseCache();
        player = null;
    }
}
