/*
 * Plays a MediaSource through an ExoPlayer and reports its state to the listeners inherited from
 * BaseMediaPlayer. play runs prepareItem, which builds a new UrlQueue, stops any active playback,
 * turns the next usable URL into a MediaItem with an optional per-item SimpleCache, and prepares
 * it paused; resume then starts playback and polling. playerListener turns ExoPlayer state changes
 * into buffering, playing, paused, completed and error callbacks, and a network connection failure
 * moves on to the queue's next URL. Progress is polled on a main-looper Handler, and repeated
 * values are dropped. After release, context3 is null, so play and prepareItem log and return.
 */
package app.player3;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.annotation.RestrictTo;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.VideoSize;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.google.renamedgson.stream.ChunkString;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.subtitle.SubtitleView2;
import com.solvilix.tools.media.widget.video.IVideoView;

import app.cleanup.ResourceCleaner;
import app.media.MediaCacheUtils;
import app.media.MediaSource;
import app.media.cache.CachedMedia3DataSourceFactory;
import app.media2.MediaLog;
import app.media2.MediaTracker;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import androidx.media3.common.util.Util;
import androidx.media3.datasource.TransferListener;

@UnstableApi
public class ExoMediaPlayer2 extends BaseMediaPlayer {

    /**
     * Delay in milliseconds between PositionUpdater runs. It is changed by setRetryInterval and
     * read at each repost, so a new value applies from the next run.
     */
    private int positionUpdateIntervalMs = 60;
    /**
     * Requested speed, written only by setSpeed. syncPlaybackSpeed puts it back on the player, and
     * getSpeed returns it instead of the player's own value.
     */
    private float speed = 1.0f;
    /**
     * Last pair sent by updatePosition, used to drop repeats. The start value is negative and
     * updatePosition reports only non-negative pairs, so the first valid pair always differs from
     * it. prepareItem resets both fields to 0.
     */
    private long lastPosition = -9223372036854775807L;
    private long lastDuration = -9223372036854775807L;
    private IVideoView videoView;
    /**
     * Set on the first STATE_READY and never cleared in this class, so onPlaybackReady runs once
     * per instance, not once per item.
     */
    private boolean started = false;
    private final TransferListener cacheListener;
    /**
     * Byte counts for each DataSpec whose transfer started with the listener flag set and has not
     * ended yet. Finished transfers are removed, and release clears the map.
     */
    private final ConcurrentHashMap<DataSpec, Long> bytesPerSpec;
    /**
     * Running byte total from cacheListener. prepareItem resets it to 0 for each item.
     */
    private long cachedBytes = 0;
    /**
     * segmentBytes, retryCount and errorCount are only reset by prepareItem in this class.
     */
    private long segmentBytes = 0;
    private long retryCount = 0;
    private long errorCount = 0;
    private final PositionUpdater positionUpdater;
    /**
     * Bound to the main looper. Every removeCallbacksAndMessages(null) call clears all work posted
     * on it, including the PositionUpdater chain.
     */
    private final Handler handler;
    /**
     * Replaced by each prepareItem call. It is null before the first item and after release, and
     * listener callbacks that pass an item are skipped while it is null.
     */
    private UrlQueue urlQueue;
    private Context context3;
    /**
     * The ExoPlayer loads all media through this factory, so setCache and setProvider on it change
     * how later loads behave.
     */
    private final CachedMedia3DataSourceFactory cachedFactory;
    private final ExoPlayer exoPlayer;
    /**
     * One provider shared by every instance, created lazily by obtainCache from the first context
     * it receives.
     */
    private static volatile androidx.media3.database.DatabaseProvider sharedCache;

    @OptIn(markerClass = UnstableApi.class)
    public ExoMediaPlayer2(MediaPlayer player, PlayerEngine.PlayerOptions options) {
        super(player, options);

        // Counts transferred bytes when trafficStats is set. Start adds a zero entry and end
        // removes it, but only when the boolean argument is true; otherwise both return at once.
        this.cacheListener = new TransferListener() {
            @Override public void onTransferEnd(androidx.media3.datasource.DataSource d, DataSpec s, boolean cacheHit) {
                if (!cacheHit) return;
                bytesPerSpec.remove(s);
            }

            @Override public void onTransferInitializing(androidx.media3.datasource.DataSource d, DataSpec s, boolean cacheHit) {
            }

            @Override public void onTransferStart(androidx.media3.datasource.DataSource d, DataSpec s, boolean cacheHit) {
                if (!cacheHit) return;
                bytesPerSpec.put(s, 0L);
            }

            @Override public void onBytesTransferred(androidx.media3.datasource.DataSource d, DataSpec s, boolean eof, int n) {
                // Counts only when the flag passed as eof is true and n is positive. merge inserts
                // n when the spec has no entry, for example when its start callback had the flag
                // false.
                if (!eof || n <= 0) return;
                cachedBytes += n;
                bytesPerSpec.merge(s, (long) n, Long::sum);
            }
        };
        // The listener reads bytesPerSpec only when it is called, and it is registered on the
        // factory further down, after this field has been assigned.
        this.bytesPerSpec = new ConcurrentHashMap<>();
        this.context3 = options.context;
        // Main-looper handler, so PositionUpdater and updatePosition run on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.cachedFactory = new CachedMedia3DataSourceFactory(options.context, options.useHttpFallback);
        // cachedFactory is passed as the player's data source factory, which is why later setCache
        // and setProvider calls on it affect playback.
        this.exoPlayer = createExoPlayer(options.context, options.decodeFlag, this.cachedFactory);
        // The false argument stops ExoPlayer from handling audio focus itself. Focus is instead
        // changed through updateAudioFocus.
        if (options.notificationMode) {
            androidx.media3.common.AudioAttributes attr = new androidx.media3.common.AudioAttributes.Builder()
                    .setUsage(5)
                    .setContentType(2)
                    .build();
            this.exoPlayer.setAudioAttributes(attr, false);
        }
        this.positionUpdater = new PositionUpdater();
        // Registered once here. prepareItem takes it off and puts it back around stop(), so it
        // ends up registered again afterwards.
        exoPlayer.addListener(playerListener);
        // The byte counter is attached only under trafficStats, and release detaches it under the
        // same flag.
        if (trafficStats) {
            this.cachedFactory.setProvider(this.cacheListener);
        }
    }

    /**
     * Puts the stored speed back whenever the player's speed differs, for example after prepare or
     * stop. It goes through setSpeed, which returns early when the speeds already match.
     */
    private void syncPlaybackSpeed() {
        float player = this.getPlayerSpeed();
        if (player != this.speed) {
            setSpeed(this.speed);
        }
    }

    /**
     * Removes the updater before posting it, so at most one polling chain runs; posting twice
     * would double the update rate.
     */
    private void attachPositionUpdates() {
        this.handler.removeCallbacks(this.positionUpdater);
        this.handler.postDelayed(this.positionUpdater, this.positionUpdateIntervalMs);
        this.updateAudioFocus(true);
    }

    /**
     * Consumes URLs from the queue. Each call starts after the URLs earlier calls took, which is
     * how retries move forward. Example: with uris a, b and c, where a is a missing local file,
     * the first call skips a and builds b; a retry then tries c.
     */
    private MediaItem buildMediaSource() {
        if (this.urlQueue == null || !this.urlQueue.hasNextUrl()) {
            MediaLog.logInfo("buildMediaSource: no more urls can be played, name: " + name);
            return null;
        }
        Uri uri = null;
        // Unparsable URLs are logged and skipped. A URI failing the Util.isLocalFileUri check is taken as is.
        // Otherwise an /android_asset/ path is taken, and any other path must exist as a file.
        while (this.urlQueue.hasNextUrl()) {
            try {
                uri = Uri.parse(this.urlQueue.nextUrl());
            } catch (Throwable e) {
                MediaLog.logError("parse uri failed", e);
                continue;
            }
            if (MediaCacheUtils.isCompatRunning()) {
                MediaLog.logDebug("try to check: " + uri.toString());
            }
            if (!Util.isLocalFileUri(uri)) break;
            if (uri.getPath().startsWith("/android_asset/")) break;
            File f = new File(uri.getPath());
            if (f.exists()) {
                break;
            }
            MediaLog.logWarning("file: " + f.getAbsolutePath() + ", is not exists, ignore");
            uri = null;
        }

        // Null when no remaining URL could be parsed or every remaining local file was missing.
        if (uri == null) {
            MediaLog.logInfo("can not found valid uri, name: " + name);
            return null;
        }

        MediaItem.Builder builder = new MediaItem.Builder();
        MediaLog.logVerbose(new ChunkString(256)
                .append("play: ").append(uri.toString())
                .append(", player name: ").append(name)
                .append(", media item name: ").append(this.urlQueue.getTitle())
                .burnAfterReading());
        builder.setUri(uri);
        String videoUrl = this.urlQueue.getVideoUrl();
        String subKey = this.urlQueue.getSourceName();
        // Cleared before the attempt, so an exception leaves caching marked off. seekTo reads this
        // flag to decide whether to reload.
        this.urlQueue.setCacheEnabled(false);
        if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(subKey)) {
            try {
                // Releases the previous item's cache first, because a cache directory can be held
                // by only one SimpleCache at a time.
                releaseCache();
                File cacheFile = MediaCacheUtils.getCacheFile(subKey, videoUrl);
                // NoOpCacheEvictor never evicts, so entries stay in the directory that
                // getCacheFile returns. The index lives in the shared database provider.
                SimpleCache cacheSource = new SimpleCache(cacheFile, new androidx.media3.datasource.cache.NoOpCacheEvictor(), obtainCache(this.context3));
                this.cachedFactory.setCache(cacheSource);
                // Entries are keyed by the getVideoUrl value rather than the URI, so different
                // URLs of the same item reuse the same cached data.
                builder.setCustomCacheKey(this.urlQueue.getVideoUrl());
                // Set only after the cache source and builder.setCustomCacheKey both succeeded.
                this.urlQueue.setCacheEnabled(true);
                MediaLog.logVerbose(new ChunkString(256)
                        .append("enable cache: ").append(cacheFile.getAbsolutePath())
                        .append(", name: ").append(name)
                        .burnAfterReading());
            } catch (Throwable e) {
                MediaLog.logError("enable cache error: ", e);
            }
        } else {
            MediaLog.logVerbose(new ChunkString(256)
                    .append("disable cache")
                    .append(", name: ").append(name)
                    .burnAfterReading());
            // Without both keys, no cache is attached for this item and cacheEnabled stays false.
            this.cachedFactory.setCache(null);
        }

        if (!TextUtils.isEmpty(this.urlQueue.getAudioUrl())) {
            builder.setMimeType(this.urlQueue.getAudioUrl());
        }
        return builder.build();
    }

    /**
     * Clears every callback on the handler, not only the updater. Focus is released only when
     * asked; pause and stop pass false when alwaysHoldFocus is set.
     */
    private void detachPositionUpdates(boolean releaseFocus) {
        this.handler.removeCallbacksAndMessages(null);
        if (releaseFocus) {
            this.updateAudioFocus(false);
        }
    }

    /**
     * Lazily creates the shared provider. Later calls return it whatever context they pass.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static androidx.media3.database.DatabaseProvider obtainCache(Context context) {
        if (sharedCache == null) {
            sharedCache = new androidx.media3.database.StandaloneDatabaseProvider(context);
        }
        return sharedCache;
    }

    /**
     * Falls back to 1.0 without a player or parameters, so syncPlaybackSpeed then compares the
     * stored speed with 1.0.
     */
    private float getPlayerSpeed() {
        if (this.exoPlayer == null) return 1.0F;
        PlaybackParameters params = this.exoPlayer.getPlaybackParameters();
        if (params == null) return 1.0F;
        return params.speed;
    }

    /**
     * Builds the next usable URL and starts it playing. Example: the first URL fails with a
     * network error, the second is built and prepared with playWhenReady true. If no URL is left,
     * the original error is reported; if URLs remain but none is usable, a "no more urls" error is
     * reported.
     */
    private void retryWithNextUrl(PlaybackException error) {
        if (urlQueue != null && urlQueue.hasNextUrl()) {
            MediaItem mediaItem = this.buildMediaSource();
            if (mediaItem == null) {
                reportNoMoreUrls();
            } else {
                this.exoPlayer.setMediaItem(mediaItem);
                this.exoPlayer.setPlayWhenReady(true);
                this.exoPlayer.prepare();
            }
        } else {
            this.reportRenderError(error);
        }
    }

    private void reportNoMoreUrls() {
        this.reportRenderError(new IllegalArgumentException("no more urls can be played"));
    }

    /**
     * Turns ExoPlayer callbacks into this class's listener calls. Video size changes are forwarded
     * to videoView.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            MediaLog.logVerbose("player state: " + playbackState + ", name: " + name);
            // Buffering tells both listeners true and returns before the READY, ENDED and IDLE
            // checks. Any other state tells them false first.
            if (isLoading()) {
                if (bufferingListener != null) {
                    bufferingListener.onBufferingChanged(true);
                }

                if (playbackListener != null) {
                    playbackListener.onBufferingChanged(true);
                }
                return;
            } else {
                if (bufferingListener != null) {
                    bufferingListener.onBufferingChanged(false);
                }

                if (playbackListener != null) {
                    playbackListener.onBufferingChanged(false);
                }
                if (playbackState == Player.STATE_READY) {
                    // Playing or paused is also reported from onPlayWhenReadyChanged, so listeners
                    // can get the same onPlaying or onPaused call twice.
                    onPlayingChanged(exoPlayer.getPlayWhenReady());
                    if (!started) {
                        started = true;
                        onPlaybackReady();
                    }
                    updateVideoSize();
                }
            }
            // STATE_ENDED and STATE_IDLE both run onPlaybackStopped, so a stop() also reports
            // onCompleted for the current item.
            if (isEnded() || isIdle()) {
                onPlaybackStopped();
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            onPlayingChanged(playWhenReady);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters params) {
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            handlePlaybackError(error);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // Sizes with a non-positive width or height are ignored, the same rule updateVideoSize applies.
            if (videoView != null && videoSize.width > 0 && videoSize.height > 0) {
                videoView.setVideoSize(videoSize.width, videoSize.height, videoSize.pixelWidthHeightRatio);
            }
        }
    };

    /**
     * Stops polling, then runs one last updatePosition so the final progress goes out before the
     * completed and stopped callbacks. Audio focus is kept when alwaysHoldFocus is set.
     */
    private void onPlaybackStopped() {
        this.handler.removeCallbacksAndMessages(null);
        this.updatePosition();
        if (playbackListener != null) {
            if (urlQueue != null) {
                playbackListener.onCompleted(urlQueue.getItem());
            }
        }

        if (progressListener != null) {
            progressListener.onStopped();
        }

        if (subtitleController != null) {
            subtitleController.clear();
        }
        if (!alwaysHoldFocus) {
            this.updateAudioFocus(false);
        }
    }

    /**
     * Retryable errors go to the next URL; null and every other error are reported as they are.
     */
    private void handlePlaybackError(PlaybackException error) {
        if (error != null && isRetryableError(error)) {
            this.retryWithNextUrl(error);
        } else {
            this.reportRenderError(error);
        }
    }

    private boolean isRetryableError(PlaybackException error) {
        // Only ERROR_CODE_IO_NETWORK_CONNECTION_FAILED counts. Other codes, such as decoder or
        // parsing failures, go straight to reportRenderError.
        return error != null && error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED;
    }

    @OptIn(markerClass = UnstableApi.class)
    private ExoPlayer createExoPlayer(Context context, int decodeFlag, androidx.media3.datasource.DataSource.Factory factory) {
        // The player and its factories get the application context instead of the passed one.
        context = context.getApplicationContext();
        DefaultRenderersFactory rendererFactory = new AudioSinkRenderersFactory(context);
        // Only decodeFlag values 2 and 4 change the renderers factory; any other value leaves it
        // as constructed.
        if (decodeFlag == 2) {
            rendererFactory.l(false);
        }
        if (decodeFlag == 4) {
            rendererFactory.l(true).j();
        }
        androidx.media3.extractor.DefaultExtractorsFactory cache = new androidx.media3.extractor.DefaultExtractorsFactory();
        cache.m(true);
        // Media sources load through the given factory, the cachedFactory, with the configured
        // extractors.
        androidx.media3.exoplayer.source.DefaultMediaSourceFactory mediaSourceFactory = new androidx.media3.exoplayer.source.DefaultMediaSourceFactory(factory, cache);
        DefaultTrackSelector.Parameters parameters = new DefaultTrackSelector.Parameters.Builder(context).build();
        DefaultTrackSelector selector = new DefaultTrackSelector(context);
        selector.setParameters(parameters);
        return new ExoPlayer.Builder(context)
                .setRenderersFactory(rendererFactory)
                .setTrackSelector(selector)
                .setMediaSourceFactory(mediaSourceFactory)
                .build();
    }

    private void onPlaybackReady() {
    }

    private void releaseCache() {
        if (this.cachedFactory != null) {
            this.cachedFactory.release();
        }
    }

    /**
     * Logs, counts a failed play when a context exists, notifies both listeners, and stops all
     * handler work. Audio focus is not changed here.
     */
    private void reportRenderError(Throwable error) {
        MediaLog.logError("render error", error);
        if (this.context3 != null) {
            MediaTracker.trackPlayFailed(this.context3);
        }

        if (playbackListener != null) {
            playbackListener.onError(error);
        }

        if (bufferingListener != null) {
            bufferingListener.onError();
        }

        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * true sends onPlaying and onStarted, false sends onPaused and onPaused. Item callbacks are
     * skipped while urlQueue is null.
     */
    private void onPlayingChanged(boolean playing) {
        if (playing) {
            if (playbackListener != null) {
                if (urlQueue != null) {
                    playbackListener.onPlaying(urlQueue.getItem());
                }
            }

            if (progressListener != null) {
                progressListener.onStarted();
            }
        } else {
            if (playbackListener != null) {
                if (urlQueue != null) {
                    playbackListener.onPaused(urlQueue.getItem());
                }
            }

            if (progressListener != null) {
                progressListener.onPaused();
            }
        }
    }

    private void updatePosition() {
        // With no loaded item it only logs. Example: position 10500 and duration 10000 clamp to
        // 10000 before reporting.
        if (Objects.equals(this.exoPlayer.getCurrentMediaItem(), MediaItem.EMPTY)) {
            MediaLog.logInfo("updateTimeline time line empty, name: " + name);
            return;
        }
        long position = this.getPosition();
        long duration = this.getDuration();
        if (position > duration && position > 0 && duration > 0) {
            position = duration;
        }
        // A negative value ends the update, for example -1 from getDuration with an empty item, or
        // an unknown duration.
        if (position < 0 || duration < 0) {
            return;
        }
        // Repeated pairs are dropped. After prepareItem, position 0 with duration 0 matches the
        // reset values and is not reported.
        if (position == this.lastPosition && duration == this.lastDuration) {
            return;
        }
        this.lastPosition = position;
        this.lastDuration = duration;
        if (this.playbackListener != null) {
            this.playbackListener.onProgress(position, duration);
        }

        if (this.urlQueue != null) {
            SubtitleView2 subtitleView = this.subtitleController;
            if (subtitleView != null) {
                // Runs only with both a queue and a controller, which shows the subtitle prepared
                // for the position.
                subtitleView.showSubtitle(this.urlQueue.prepareSubtitles(position));
            }
        }

        if (this.progressListener != null) {
            this.progressListener.onProgress(position, duration);
        }
    }

    /**
     * Skipped while idle or ended, and when width or height is not positive.
     */
    private void updateVideoSize() {
        if (videoView == null) return;
        if (isIdle() || isEnded()) {
            return;
        }
        VideoSize videoSize = this.exoPlayer.getVideoSize();
        int width = videoSize.width;
        int height = videoSize.height;
        float ratio = videoSize.pixelWidthHeightRatio;
        if (width > 0 && height > 0) {
            this.videoView.setVideoSize(width, height, ratio);
        }
    }

    /**
     * clearVideoSurface is called on every change. A surface is passed on only when it is non-null and valid,
     * while the view reference is replaced either way.
     */
    @Override
    protected void onSurfaceChanged(Surface surface, IVideoView videoView) {
        this.exoPlayer.clearVideoSurface();
        this.videoView = videoView;
        if (surface == null || !surface.isValid()) {
        } else {
            this.exoPlayer.setVideoSurface(surface);
        }
        this.updateVideoSize();
    }

    /**
     * Every player mode other than REPEAT_MODE_ONE maps to REPEAT_MODE_OFF.
     */
    public MediaPlayer.RepeatMode getRepeatMode() {
        if (this.exoPlayer == null) {
            return MediaPlayer.RepeatMode.REPEAT_MODE_OFF;
        }
        int mode = this.exoPlayer.getRepeatMode();
        return mode == Player.REPEAT_MODE_ONE ? MediaPlayer.RepeatMode.REPEAT_MODE_ONE : MediaPlayer.RepeatMode.REPEAT_MODE_OFF;
    }

    /**
     * A null player returns before the speed is checked, so a non-positive speed throws only when
     * a player exists.
     */
    @Override
    public void setSpeed(float speed) {
        if (exoPlayer == null) {
            return;
        }
        if (speed <= 0) {
            throw new IllegalArgumentException("invalid speed: " + speed);
        }
        // Returning here also leaves the stored speed unchanged.
        if (this.getPlayerSpeed() == speed) {
            MediaLog.logVerbose("speed do not need to change, ignore, name: " + name);
            return;
        }
        this.speed = speed;
        this.exoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
    }

    @Override
    public boolean isEnded() {
        return this.exoPlayer != null && this.exoPlayer.getPlaybackState() == Player.STATE_ENDED;
    }

    /**
     * Reports progress and reposts itself. The chain runs until a removeCallbacks or
     * removeCallbacksAndMessages call.
     */
    private class PositionUpdater implements Runnable {
        @Override
        public void run() {
            updatePosition();
            handler.postDelayed(this, positionUpdateIntervalMs);
        }
    }

    /**
     * Loads an item paused. A context is required, and the per-item counters and queue are reset
     * before any URL is tried.
     */
    public void prepareItem(MediaSource item) {
        if (this.context3 == null) {
            MediaLog.logInfo("play but context is null, name: " + name);
            return;
        }
        this.urlQueue = new UrlQueue(item);
        this.cachedBytes = 0L;
        this.segmentBytes = 0L;
        this.retryCount = 0;
        this.errorCount = 0;
        // Only a player that is neither ended nor idle is stopped and has its cache released.
        // playerListener goes to removeListener before stop() and to addListener after it, the same
        // addListener call the constructor makes.
        if (!this.isEnded() && !isIdle()) {
            this.exoPlayer.removeListener(this.playerListener);
            this.exoPlayer.stop();
            this.exoPlayer.addListener(this.playerListener);
            releaseCache();
        }

        // With no usable URL this reports and returns before setMediaItem, so no new media item is set.
        final MediaItem mediaItem = buildMediaSource();
        if (mediaItem == null) {
            reportNoMoreUrls();
            return;
        }

        // Reset so stale values from the previous item are compared against zero instead.
        lastDuration = 0;
        lastPosition = 0;
        exoPlayer.setMediaItem(mediaItem);
        // Prepared paused. play follows this with resume, while retryWithNextUrl prepares with
        // playWhenReady true.
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.prepare();
        syncPlaybackSpeed();
    }

    @Override
    public void setRetryInterval(int delayInMill) {
        // Non-positive values keep the current interval.
        if (delayInMill <= 0) return;
        this.positionUpdateIntervalMs = delayInMill;
    }

    @Nullable
    @Override
    public MediaSource getCurrentItem() {
        return this.urlQueue == null ? null : this.urlQueue.getItem();
    }

    @Override
    public long getDuration() {
        try {
            if (exoPlayer == null) return 0;
            // Returns -1 when getCurrentMediaItem() equals MediaItem.EMPTY; a thrown error yields 1.
            return !exoPlayer.getCurrentMediaItem().equals(MediaItem.EMPTY) ? exoPlayer.getDuration() : -1L;
        } catch (Throwable t) {
            MediaLog.logInfo("get duration error: " + t + ", name: " + name);
            return 1;
        }
    }

    @Override
    public long getPosition() {
        try {
            // Returns 0 with no player, when getCurrentMediaItem() equals MediaItem.EMPTY, or on error.
            if (exoPlayer == null || Objects.equals(exoPlayer.getCurrentMediaItem(), MediaItem.EMPTY)) return 0;
            return exoPlayer.getCurrentPosition();
        } catch (Throwable t) {
            MediaLog.logInfo("get position error: " + t + ", name: " + name);
            return 0;
        }
    }

    /**
     * Returns the requested speed, not the player's current one.
     */
    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public boolean isIdle() {
        return this.exoPlayer != null && this.exoPlayer.getPlaybackState() == Player.STATE_IDLE;
    }

    /**
     * isPaused and isPlaying both need STATE_READY and differ only in getPlayWhenReady(); other states are
     * neither.
     */
    @Override
    public boolean isPaused() {
        return this.exoPlayer != null && this.exoPlayer.getPlaybackState() == Player.STATE_READY && !this.exoPlayer.getPlayWhenReady();
    }

    @Override
    public boolean isLoading() {
        return this.exoPlayer != null && this.exoPlayer.getPlaybackState() == Player.STATE_BUFFERING;
    }

    @Override
    public boolean isPlaying() {
        return this.exoPlayer != null && this.exoPlayer.getPlaybackState() == Player.STATE_READY && this.exoPlayer.getPlayWhenReady();
    }

    public void setVolume(float v) {
        MediaLog.logDebug("volume " + v + ", name: " + name);
        if (exoPlayer != null) {
            exoPlayer.setVolume(v);
        }
    }

    @Override
    public void seekTo(long position) {
        MediaLog.logDebug("seek " + position + ", name: " + name);
        if (exoPlayer == null) {
            return;
        }
        // Needs a queue and a non-negative position; otherwise the call is ignored.
        if (urlQueue == null) {
            return;
        }
        if (position < 0) {
            return;
        }
        try {
            boolean needReload = isEnded() || isIdle();
            // When caching is on and playback has ended or gone idle, play reloads the item from
            // its first URL with a new queue before the seek.
            if (urlQueue.isCacheEnabled() && needReload) {
                MediaLog.logVerbose("cache enable, current state need to reload: , name: " + name);
                this.play(urlQueue.getItem());
            }

            if (needReload) {
                MediaLog.logVerbose("seek, attach listener, name: " + name);
                // Polling is restarted only when the player had ended or was idle.
                this.attachPositionUpdates();
            }
            exoPlayer.seekTo(position);
        } catch (Throwable e) {
            MediaLog.logError("seek error: ", e);
        }
    }

    /**
     * Counts a play start, loads the item paused through prepareItem, then starts it with resume.
     */
    @Override
    public void play(MediaSource item) {
        if (this.context3 == null) {
            MediaLog.logInfo("play but context is null, name: " + name);
            return;
        }
        MediaTracker.trackPlayStart(this.context3);
        this.prepareItem(item);
        this.resume();
    }

    @Override
    public void setDucked(boolean ducked) {
        // Ducking sets volume to 0.2; undoing it restores 1.0.
        setVolume(ducked ? 0.2f : 1.0f);
    }

    /**
     * Audio focus is kept if alwaysHoldFocus is set. The speed check afterwards reapplies any
     * requested speed the player lost.
     */
    @Override
    public void pause() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
        detachPositionUpdates(!alwaysHoldFocus);
        syncPlaybackSpeed();
    }

    @Override
    public void setRepeatMode(MediaPlayer.RepeatMode mode) {
        if (this.exoPlayer == null) {
            return;
        }
        if (this.getRepeatMode() == mode) {
            MediaLog.logDebug("repeat mode do not need to changed, ignore, name: " + name);
            return;
        }

        int repeatMode = mode == MediaPlayer.RepeatMode.REPEAT_MODE_ONE ?
                Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF;
        this.exoPlayer.setRepeatMode(repeatMode);
    }

    /**
     * Order matters: the queue and playbackListener are nulled before pause so the final calls
     * report to no item listener. The player is released before its cache, and context3 becomes
     * null last, which makes later play and prepareItem calls return early.
     */
    @Override
    public void release() {
        super.release();
        if (this.trafficStats) {
            this.cachedFactory.setProvider(null);
            this.bytesPerSpec.clear();
        }

        this.detachPositionUpdates(true);
        this.handler.removeCallbacksAndMessages(null);
        this.urlQueue = null;
        this.playbackListener = null;

        MediaLog.logVerbose(new ChunkString(128).append("release, name: ").append(name).burnAfterReading());
        // Runs detachPositionUpdates and the speed check again while exoPlayer is still live, just
        // before it is released.
        pause();

        this.exoPlayer.release();
        this.releaseCache();

        if (this.context3 != null) {
            ResourceCleaner.clean();
        }
        this.context3 = null;
    }

    /**
     * Sets playWhenReady, restarts polling with focus requested, then reapplies the stored speed.
     */
    @Override
    public void resume() {
        if (this.exoPlayer != null) {
            this.exoPlayer.setPlayWhenReady(true);
        }
        this.attachPositionUpdates();
        this.syncPlaybackSpeed();
    }

    /**
     * playerListener stays registered, so the move to STATE_IDLE goes through onPlaybackStopped;
     * prepareItem removes the listener around its own stop().
     */
    @Override
    public void stop() {
        if (this.exoPlayer != null) {
            this.exoPlayer.stop();
        }
        this.detachPositionUpdates(!alwaysHoldFocus);
        this.syncPlaybackSpeed();
    }
}
