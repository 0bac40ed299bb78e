/*
 * Adapts an ExoPlayer instance to the app's BaseMediaPlayer contract. prepare takes the first
 * usable URL from a UrlQueue and builds a media item from it, optionally backed by a per-item
 * SimpleCache. resume and pause toggle playWhenReady, while a main-looper Handler keeps reposting
 * ProgressUpdater to push position, duration and subtitles to listeners. ExoPlayer callbacks
 * become buffering, playing, stopped and error notifications, and a network connection failure
 * moves on to the next queued URL before an error is reported. Progress posting and cleanup share
 * one handler, and cancelProgressUpdates, onStopped and reportError each clear every callback on
 * it.
 */
package app.player3;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.annotation.RestrictTo;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.VideoSize;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.google.renamedgson.stream.ChunkString;
import com.solvilix.base.http.cellular.NetworkTipManager;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.video.IVideoView;

import app.cache.CacheManager;
import app.media.MediaCacheUtils;
import app.media.MediaSource;
import app.media2.MediaLog;
import app.media2.MediaTracker;
import app.resource.ResourceCleaner;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import androidx.media3.common.util.Util;

import androidx.media3.datasource.TransferListener;

/**
 * MediaPlayer 的一种实现，内部使用 ExoPlayer 提供播放功能。
 */
@UnstableApi
public class ExoMediaPlayer extends BaseMediaPlayer {
    /**
     * Created once in the constructor; many methods check it for null, but stop, release,
     * onSurfaceChanged and updateProgress call it directly.
     */
    private ExoPlayer exoPlayer = null;
    /**
     * Set by onSurfaceChanged and cleared by release; video size updates are skipped while it is
     * null.
     */
    private IVideoView videoView;
    /**
     * Replaced by each setupSource call and null before the first prepare, which is why listener
     * callbacks check it before reading the current item.
     */
    private UrlQueue urlQueue;

    /**
     * Period in milliseconds between progress posts; setRetryInterval writes it and ignores values
     * of zero or below.
     */
    private int updateIntervalMs = 60;
    /**
     * Last speed accepted by setSpeed; getSpeed returns it, and syncSpeed reapplies it when the
     * player's own parameters differ.
     */
    private float speed = 1f;
    /**
     * Last position and duration sent to listeners, so updateProgress can skip unchanged pairs;
     * stop resets the position so the next report goes out even if the value repeats.
     */
    private long lastPosition = C.TIME_UNSET;
    private long lastDuration = C.TIME_UNSET;

    private Context context;
    private final CacheManager cacheManager;
    /**
     * Bound to the main looper, so every progress update and listener call it posts runs on the
     * main thread.
     */
    private final Handler handler;

    /**
     * Only logs the tip dialog choices; dismissal does nothing.
     */
    private final NetworkTipManager.OnNetworkTipListener networkTipListener = new NetworkTipManager.OnNetworkTipListener() {
        @Override
        public void onCellularAssistEnabled() {
            MediaLog.logVerbose("User enabled cellular assist from tip dialog.");
        }

        @Override
        public void onTipDismissed() {
        }

        @Override
        public void onNoMoreRemindSelected() {
            MediaLog.logVerbose("User selected no more remind for cellular assist.");
        }
    };

    /**
     * Becomes true on the first STATE_READY after prepare; prepare and release reset it, so
     * onFirstReady runs once per prepared item.
     */
    private boolean started = false;

    private final ProgressUpdater progressUpdater;

    /**
     * Running byte total since the last prepare; it only grows while the constructor has attached
     * cacheEventListener.
     */
    private long bytesLoaded = 0;
    private long bytesRead = 0;
    private long cacheHits = 0;
    private long cacheMisses = 0;
    /**
     * Bytes per open stream: an entry starts at 0 on transfer start, grows in onBytesTransferred
     * and is dropped on a successful transfer end.
     */
    private final ConcurrentHashMap<DataSpec, Long> bytesPerDataSpec = new ConcurrentHashMap<>();

    /**
     * Counts transferred bytes per DataSpec and in total; only attached when trafficStats is set.
     */
    private final TransferListener cacheEventListener = new TransferListener() {
        @Override
        public void onTransferStart(androidx.media3.datasource.DataSource dataSource, DataSpec dataSpec, boolean success) {
            if (!success) {
                return;
            }
            // A new stream opened for this DataSpec, start counting its bytes from 0.
            bytesPerDataSpec.put(dataSpec, 0L);
        }

        @Override
        public void onTransferEnd(androidx.media3.datasource.DataSource dataSource, DataSpec dataSpec, boolean success) {
            if (!success) {
                return;
            }
            // Dropping the entry ends per-stream counting, while the bytes stay in the bytesLoaded
            // total.
            bytesPerDataSpec.remove(dataSpec);
        }

        @Override
        public void onTransferInitializing(androidx.media3.datasource.DataSource dataSource, DataSpec dataSpec, boolean success) {
        }

        @Override
        public void onBytesTransferred(androidx.media3.datasource.DataSource dataSource, DataSpec dataSpec, boolean success, int bytesLoaded) {
            // For example, chunks of 4096 and 1024 bytes on one DataSpec leave its entry at 5120
            // and add 5120 to bytesLoaded; merge also creates the entry if no start event recorded
            // it.
            if (success && bytesLoaded > 0) {
                ExoMediaPlayer.this.bytesLoaded += bytesLoaded;
                bytesPerDataSpec.merge(dataSpec, (long) bytesLoaded, Long::sum);
            }
        }
    };

    /**
     * One database provider per process, created lazily by getSharedCache and shared by every
     * SimpleCache built in setupSource.
     */
    private static volatile androidx.media3.database.DatabaseProvider sharedCache;

    private final Player.Listener playerEventListener = new Player.Listener() {

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, @Player.PlayWhenReadyChangeReason int reason) {
            // Every playWhenReady change is forwarded, so pause and resume alone produce stop and
            // prepared notifications.
            notifyPlayingChanged(playWhenReady);
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            MediaLog.logVerbose("player state: " + state + ", name: " + name);
            // Each state change reports buffering true only in STATE_BUFFERING and false
            // otherwise, so listeners may receive false several times in a row.
            if (isLoading()) {
                if (bufferingListener != null) {
                    bufferingListener.onBufferingChanged(true);
                }
                if (playbackListener != null) {
                    playbackListener.onBuffering(true);
                }
            } else {
                if (bufferingListener != null) {
                    bufferingListener.onBufferingChanged(false);
                }
                if (playbackListener != null) {
                    playbackListener.onBuffering(false);
                }
                if (state == Player.STATE_READY) {
                    // Reaching READY re-announces the playing state, so listeners learn when
                    // playback actually starts after buffering.
                    notifyPlayingChanged(exoPlayer.getPlayWhenReady());
                    if (!started) {
                        started = true;
                        onFirstReady();
                    }
                    updateVideoSize();
                }
            }
            // IDLE is also reached after stop() and after a playback error, so those paths run
            // onStopped too.
            if (isEnded() || isIdle()) {
                onStopped();
            }
        }

        @Override
        public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
        }

        @Override
        public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
            // Sizes of zero, reported before the video format is known, are ignored.
            if (videoView != null && videoSize.width > 0 && videoSize.height > 0) {
                videoView.setVideoSize(videoSize.width, videoSize.height, videoSize.pixelWidthHeightRatio);
            }
        }

        @Override
        public void onRepeatModeChanged(@Player.RepeatMode int repeatMode) {
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            handlePlayerError(error);
        }

        @Override
        public void onPlaybackParametersChanged(@NonNull PlaybackParameters playbackParameters) {
        }
    };

    @OptIn(markerClass = UnstableApi.class)
    public ExoMediaPlayer(MediaPlayer mediaPlayer, PlaybackControl.PlayerOptions options) {
        // Order matters: cacheManager is built before the player because it serves as the player's
        // DataSource.Factory, and attachPlayer needs the finished player.
        super(mediaPlayer, options);
        this.context = options.context;
        this.handler = new Handler(Looper.getMainLooper());

        NetworkTipManager.init(context);
        NetworkTipManager.getInstance().addListener(networkTipListener);

        this.cacheManager = new CacheManager(context, handler, options.useHttpFallback);
        this.exoPlayer = createExoPlayer(options.context, options.decodeFlag, cacheManager);
        this.cacheManager.attachPlayer(this.exoPlayer);
        if (options.notificationMode) {
            // Notification mode sets notification usage and passes false, so ExoPlayer does not
            // handle audio focus for these attributes.
            this.exoPlayer.setAudioAttributes(
                    new androidx.media3.common.AudioAttributes.Builder()
                            .setUsage(C.USAGE_NOTIFICATION)
                            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                            .build(),
                    false
            );
        }
        this.progressUpdater = new ProgressUpdater();
        exoPlayer.addListener(playerEventListener);
        // The traffic listener is attached only under trafficStats; release detaches it under the
        // same condition.
        if (trafficStats) {
            cacheManager.setEventListener(cacheEventListener);
        }
    }

    /**
     * Reapplies the stored speed when the player reports another one, e.g. stored 1.5 while the
     * player reads 1.0 leads to setSpeed(1.5).
     */
    private void syncSpeed() {
        if (getCurrentSpeed() != speed) {
            setSpeed(speed);
        }
    }

    /**
     * Each call replaces any pending updater with one self-reposting updater, at 60 ms by default.
     */
    private void startProgressUpdates() {
        // Removing first keeps a single updater chain alive; without it each resume would add
        // another chain and multiply the update rate.
        handler.removeCallbacks(progressUpdater);
        handler.postDelayed(progressUpdater, updateIntervalMs);
        // Audio focus is requested every time updates start.
        updateAudioFocus(true);
    }

    private MediaItem.Builder buildMediaItem() {
        // Returns null when no queue exists or it is exhausted; callers treat null as no playable
        // URL.
        if (urlQueue == null || !urlQueue.hasNextUrl()) {
            return null;
        }

        Uri videoUrl = null;
        // Consumes URLs until one is usable; skipped entries stay consumed, so a later retry
        // continues after them.
        while (urlQueue.hasNextUrl()) {
            try {
                String tempUrl = urlQueue.nextUrl();
                // Empty entries are skipped without resetting videoUrl.
                if (TextUtils.isEmpty(tempUrl)) {
                    continue;
                }
                videoUrl = Uri.parse(tempUrl);
            } catch (Throwable e) {
                // 忽略
                MediaLog.logError("parse uri failed", e);
                continue;
            }
            if (MediaCacheUtils.isCompatRunning()) {
                MediaLog.logDebug("try to check: " + videoUrl.toString());
            }
            // Local paths accepted by Util.isLocalFileUri are skipped when the file is missing, except paths
            // under /android_asset/.
            if (Util.isLocalFileUri(videoUrl)) {
                String filePath = videoUrl.getPath();
                // Only paths beginning with "/android_asset/" are exempt from the existence check.
                if (!filePath.startsWith("/android_asset/")) {
                    File localFile = new File(videoUrl.getPath());
                    if (!localFile.exists()) {
                        // 如果文件不存在，忽略，接着尝试播放其他内容
                        MediaLog.logWarning("file: " + localFile.getAbsolutePath() + ", is not exists, ignore");
                        videoUrl = null;
                        continue;
                    }
                }
            }
            // Stops at the first remote URL, existing local file or asset path.
            break;
        }

        if (videoUrl == null) {
            // 没有找到可用的, 无法播放
            MediaLog.logInfo("can not found valid uri, name: " + name);
            return null;
        }
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
        MediaLog.logDebug("Selected valid URI: " + videoUrl.toString() + ", name: " + name);
        mediaItemBuilder.setUri(videoUrl);

        // Asset paths given without a scheme get a fixed audio/mpeg MIME type.
        if (videoUrl.toString().startsWith("/android_asset/")) {
            mediaItemBuilder.setMimeType("audio/mpeg");
        }
        final MediaSource source = urlQueue.getItem();
        // A non-empty getFallbackUri value from the source is passed as the MIME type, overriding
        // the asset default.
        if (source != null && !TextUtils.isEmpty(source.getFallbackUri())) {
            mediaItemBuilder.setMimeType(source.getFallbackUri());
        }
        return mediaItemBuilder;
    }

    private void setupSource(final MediaSource source) {
        // Every call builds a fresh UrlQueue, so URL position and cache state start over for each
        // item.
        urlQueue = new UrlQueue(source);
        final String uniqueKey = source.getUniqueKey();
        final String uniqueGroup = source.getUniqueGroup();
        MediaItem.Builder mediaItemBuilder = buildMediaItem();
        // An empty queue is reported as an error and the player is left unprepared.
        if (mediaItemBuilder == null) {
            reportNoMoreUrls();
            return;
        }

        androidx.media3.exoplayer.source.DefaultMediaSourceFactory mediaSourceFactory = new androidx.media3.exoplayer.source.DefaultMediaSourceFactory(cacheManager);
        // The flag is reset before the cache decision; seekTo reads it later to choose whether to
        // reload.
        urlQueue.setCacheEnabled(false);
        // Caching needs both a unique key and a group; if either is empty, the cache manager gets
        // no cache.
        if (TextUtils.isEmpty(uniqueGroup) || TextUtils.isEmpty(uniqueKey)) {
            MediaLog.logVerbose(new ChunkString(256).append("disable cache")
                    .append(", name: ").append(name)
                    .burnAfterReading());
            cacheManager.setCache(null);
        } else {
            try {
                File file = MediaCacheUtils.getCacheFile(uniqueKey, uniqueGroup);
                // NoOpCacheEvictor never evicts, so the cache file grows with the data read for
                // this item.
                androidx.media3.datasource.cache.SimpleCache cache =
                        new androidx.media3.datasource.cache.SimpleCache(
                                file,
                                new androidx.media3.datasource.cache.NoOpCacheEvictor(),
                                getSharedCache(context));
                cacheManager.setCache(cache);
                // Cached data is keyed by the queue's video URL instead of the media URI.
                mediaItemBuilder.setCustomCacheKey(urlQueue.getVideoUrl());
                urlQueue.setCacheEnabled(true);
            } catch (Throwable e) {
                // If building the cache throws, the item still plays, with the cache flag left
                // false.
                MediaLog.logError("enable cache error: ", e);
            }
        }
        // This path uses a factory over cacheManager, unlike retries, which go through the
        // player's configured media source factory.
        exoPlayer.setMediaSource(mediaSourceFactory.createMediaSource(mediaItemBuilder.build()));
        exoPlayer.prepare();
    }

    private void cancelProgressUpdates(boolean shouldAbandonFocus) {
        // Removes every callback and message on the handler, not just the progress updater.
        handler.removeCallbacksAndMessages(null);
        if (shouldAbandonFocus) {
            updateAudioFocus(false);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static androidx.media3.database.DatabaseProvider getSharedCache(Context context) {
        if (sharedCache == null) {
            sharedCache = new androidx.media3.database.StandaloneDatabaseProvider(context);
        }
        return sharedCache;
    }

    /**
     * 获取当前的播放速度
     *
     * @return 播放速度
     */
    private float getCurrentSpeed() {
        // Reads the player's live parameters instead of the stored speed; 1 is returned when there
        // is no player or no parameters.
        if (exoPlayer == null) {
            return 1f; // default speed
        }
        PlaybackParameters playbackParameters = exoPlayer.getPlaybackParameters();
        return (playbackParameters == null) ? 1f : playbackParameters.speed;
    }

    /**
     * 尝试使用下一个URL重新播放媒体内容。
     * <p>
     * 如果队列中还有可用的URL，构建新的媒体项并重新准备播放器；
     * 如果没有更多URL或创建媒体项失败，则报告错误。
     *
     * @param error 触发重试机制的原始异常
     */
    private void retryWithNextUrl(PlaybackException error) {
        // 检查队列中是否还有其他可用的URL
        if (urlQueue != null && urlQueue.hasNextUrl()) {
            // 构建新的媒体项用于重试
            MediaItem.Builder mediaItemBuilder = buildMediaItem();
            if (mediaItemBuilder == null) {
                // 没有更多URL可用或创建媒体项失败
                reportNoMoreUrls();
                return;
            }
            // 使用新的媒体项重新配置播放器并开始播放
            MediaItem mediaItem = mediaItemBuilder.build();
            // The retry starts playback even if the player was paused before the error.
            exoPlayer.setMediaItem(mediaItem);
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.prepare();
        } else {
            // 该播放器的所有URL都已尝试完毕，报告错误
            reportError(error);
        }
    }


    /**
     * 报告错误，当没有可播放的URL时
     */
    private void reportNoMoreUrls() {
        // Goes through the same error path as playback failures, so listeners also get onError
        // here.
        reportError(new IllegalArgumentException("no more urls can be played"));
    }

    /**
     * 当播放停止时，取消进度更新并报告播放结束
     */
    private void onStopped() {
        // One last updateProgress runs after the updater is removed, so listeners see the final
        // position before the stop notifications.
        handler.removeCallbacksAndMessages(null);
        updateProgress();
        if (playbackListener != null && urlQueue != null) {
            playbackListener.onStart(urlQueue.getItem());
        }
        if (progressListener != null) {
            progressListener.onStop();
        }
        if (subtitleController != null) {
            subtitleController.clear();
        }
        // Audio focus is kept when alwaysHoldFocus is set.
        if (!alwaysHoldFocus) {
            updateAudioFocus(false);
        }
    }

    /**
     * 处理播放器错误，决定是否自动重试
     */
    private void handlePlayerError(PlaybackException error) {
        // Only network connection failures trigger a retry; every other error code, and a null
        // error, is reported directly.
        if (error != null && isRetryableError(error)) {
            retryWithNextUrl(error);
        } else {
            // 其他错误处理逻辑
            reportError(error);
        }
    }

    /**
     * 判断错误是否可以通过重试解决
     */
    private boolean isRetryableError(PlaybackException error) {
        return error != null && error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED;
    }

    /**
     * 创建ExoPlayer实例
     *
     * @param context      应用上下文
     * @param decodeFlag   解码标志
     * @param cacheFactory 缓存数据源工厂
     * @return ExoPlayer实例
     */
    @OptIn(markerClass = UnstableApi.class)
    private ExoPlayer createExoPlayer(Context context, int decodeFlag, androidx.media3.datasource.DataSource.Factory cacheFactory) {
        // The player is built on the application context.
        context = context.getApplicationContext();
        DefaultRenderersFactory renderersFactory = new AudioSinkRenderersFactory(context);
        // decodeFlag 2 disables decoder fallback, 4 enables fallback and forces asynchronous
        // MediaCodec queueing, and any other value keeps the factory defaults.
        if (decodeFlag == 2) {
            renderersFactory.setEnableDecoderFallback(false);
        }
        if (decodeFlag == 4) {
            renderersFactory.setEnableDecoderFallback(true)
                    .forceEnableMediaCodecAsynchronousQueueing();
        }
        androidx.media3.extractor.DefaultExtractorsFactory extractorsFactory = new androidx.media3.extractor.DefaultExtractorsFactory();
        // Constant bitrate seeking allows seeking in streams without a seek index by estimating
        // byte offsets from the bitrate.
        extractorsFactory.setConstantBitrateSeekingEnabled(true);

        androidx.media3.exoplayer.source.DefaultMediaSourceFactory mediaSourceFactory =
                new androidx.media3.exoplayer.source.DefaultMediaSourceFactory(cacheFactory, extractorsFactory);
        // Allowing capabilities to be exceeded lets the selector pick a track even when renderers
        // report it unsupported, instead of selecting none.
        DefaultTrackSelector parameters = new DefaultTrackSelector(context);
        parameters
                .setParameters(parameters.getParameters()
                        .buildUpon()
                        .setExceedRendererCapabilitiesIfNecessary(true)
                        .build());
        return new ExoPlayer.Builder(context)
                .setRenderersFactory(renderersFactory)
                .setTrackSelector(parameters)
                .setMediaSourceFactory(mediaSourceFactory)
                .build();
    }


    /**
     * 首次准备帧加载完成时调用。
     */
    private void onFirstReady() {

    }

    /**
     * 释放缓存
     */
    private void releaseCache() {
        // Releases the cache manager; release calls this after exoPlayer.release.
        if (cacheManager != null) {
            cacheManager.release();
        }
    }

    /**
     * 报告错误
     */
    private void reportError(Throwable throwable) {
        // Records the failure through MediaTracker when a context is still held, then notifies
        // both listeners.
        MediaLog.logError("render error", throwable);
        if (context != null) {
            MediaTracker.trackPlayFailed(context);
        }
        if (playbackListener != null) {
            playbackListener.onError(throwable);
        }
        if (bufferingListener != null) {
            bufferingListener.onError();
        }
        // Clearing the handler stops progress updates after any reported error.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void play(MediaSource item) {
        // context is null after release(), so play() does nothing from then on.
        if (context == null) {
            MediaLog.logInfo("play but context is null, name: " + name);
            return;
        }
        MediaTracker.trackPlayStart(context);
        // prepare rebuilds the source, then resume starts playback and progress updates.
        prepare(item);
        resume();
    }

    @Override
    public void setDucked(boolean ducked) {
        // Ducking lowers the volume to 0.2; undocking restores 1.
        setVolume(ducked ? 0.2f : 1f);
    }

    @Override
    public void pause() {

        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
        // Focus is abandoned on pause unless alwaysHoldFocus is set.
        cancelProgressUpdates(!alwaysHoldFocus);
        syncSpeed();
    }

    @Override
    public void resume() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
        startProgressUpdates();
        syncSpeed();
    }

    @Override
    public void stop() {
        MediaLog.logDebug("stop player, name: " + name);
        cancelProgressUpdates(true);
        // Stopping moves the player to IDLE, which also runs onStopped through the state listener
        // while it is attached.
        exoPlayer.stop();
        handler.removeCallbacks(progressUpdater);
        try {
            // Any exception from the tip manager is ignored so stop always completes.
            NetworkTipManager.getInstance().hideNetworkTip();
        } catch (Exception ignore) {

        }
        if (lastPosition != C.TIME_UNSET) {
            lastPosition = C.TIME_UNSET;
        }
        syncSpeed();
    }

    @Override
    public void release() {
        super.release();
        MediaLog.logDebug("release player, name: " + name);
        // The listener is removed first, so the pause and release below trigger no state
        // callbacks.
        exoPlayer.removeListener(playerEventListener);
        cancelProgressUpdates(true);
        handler.removeCallbacks(progressUpdater);
        if (trafficStats) {
            cacheManager.setEventListener(null);
            bytesPerDataSpec.clear();
        }
        try {
            NetworkTipManager.getInstance().removeListener(networkTipListener);
        } catch (Exception ignore) {
        }
        if (bufferingListener != null) {
            bufferingListener = null;
        }
        // Dropping the view and the started flag means a later surface change starts with no size
        // target.
        videoView = null;
        started = false;
        // pause still reaches the player here, before it is released.
        pause();
        exoPlayer.release();
        releaseCache();
        if (context != null) {
            ResourceCleaner.clean();
        }
        // A null context makes play return early from now on.
        context = null;
    }

    @Override
    public void setRetryInterval(int millis) {
        if (millis <= 0) {
            return;
        }
        // The value becomes the progress posting period, used by startProgressUpdates and
        // ProgressUpdater.
        updateIntervalMs = millis;
    }

    @Override
    protected void onSurfaceChanged(Surface surface, IVideoView view) {
        // The old surface is cleared first; a null or invalid surface leaves the player without
        // video output.
        exoPlayer.clearVideoSurface();
        videoView = view;
        if (surface != null && surface.isValid()) {
            exoPlayer.setVideoSurface(surface);
        }
        updateVideoSize();
    }

    @Override
    public void setSpeed(float speed) {
        if (exoPlayer == null) {
            return;
        }
        // Speeds of zero or below throw; a speed equal to the player's current one is ignored
        // without updating the stored value.
        if (speed <= 0f) {
            throw new IllegalArgumentException("invalid speed: " + speed);
        }
        if (getCurrentSpeed() == speed) {
            MediaLog.logVerbose("speed do not need to change, ignore, name: " + name);
            return;
        }
        this.speed = speed;
        exoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
    }

    @Override
    public void setRepeatMode(MediaPlayer.RepeatMode repeatMode) {
        if (exoPlayer == null) {
            return;
        }
        if (currentRepeatMode() == repeatMode) {
            MediaLog.logDebug("repeat mode do not need to changed, ignore, name: " + name);
            return;
        }
        int exoRepeatMode;
        // Only REPEAT_MODE_ONE maps to ExoPlayer's one-item repeat; every other mode turns
        // repeating off.
        if (repeatMode == MediaPlayer.RepeatMode.REPEAT_MODE_ONE) {
            exoRepeatMode = Player.REPEAT_MODE_ONE;
        } else {
            exoRepeatMode = Player.REPEAT_MODE_OFF;
        }
        exoPlayer.setRepeatMode(exoRepeatMode);
    }

    public MediaPlayer.RepeatMode currentRepeatMode() {
        if (exoPlayer == null) {
            return MediaPlayer.RepeatMode.REPEAT_MODE_OFF;
        }
        // Any ExoPlayer repeat mode other than ONE, including ALL, reads back as REPEAT_MODE_OFF.
        return exoPlayer.getRepeatMode() == Player.REPEAT_MODE_ONE ? MediaPlayer.RepeatMode.REPEAT_MODE_ONE :
                MediaPlayer.RepeatMode.REPEAT_MODE_OFF;
    }

    @Override
    public boolean isEnded() {
        return exoPlayer != null && exoPlayer.getPlaybackState() == Player.STATE_ENDED;
    }

    /**
     * 准备播放
     *
     * @param source 待播放内容
     */
    public void prepare(final MediaSource source) {
        MediaLog.logVerbose(new ChunkString(128).append("prepare, name: ")
                .append(name)
                .burnAfterReading());
        // Resets the first-ready flag and traffic counters before the new source is built.
        started = false;
        bytesLoaded = 0;
        bytesRead = 0;
        cacheHits = 0;
        cacheMisses = 0;
        setupSource(source);
    }

    @Nullable
    @Override
    public MediaSource getCurrentItem() {
        return urlQueue == null ? null : urlQueue.getItem();
    }

    @Override
    public long getDuration() {
        try {
            if (exoPlayer == null) {
                return 0;
            }
            // Returns -1 when no item is loaded; ExoPlayer itself may return C.TIME_UNSET, a
            // negative value, before the duration is known.
            if (exoPlayer.getCurrentMediaItem() == null
                    || exoPlayer.getCurrentMediaItem().equals(MediaItem.EMPTY)) {
                // timeline空, 说明还没有加载到数据, 返回-1表示未知时长
                return -1;
            }
            return exoPlayer.getDuration();
        } catch (Throwable ignore) {
            MediaLog.logInfo("get duration error: " + ignore + ", name: " + name);
        }
        return 1;
    }

    @Override
    public long getPosition() {
        try {
            // Returns 0 before an item is loaded and whenever reading the position throws.
            if (exoPlayer == null
                    || Objects.equals(exoPlayer.getCurrentMediaItem(), MediaItem.EMPTY)) {
                // 播放未准备, 或者timeline空, 说明还没有加载到数据, 返回0
                return 0;
            }
            return exoPlayer.getCurrentPosition();
        } catch (Throwable ignore) {
            MediaLog.logInfo("get position error: " + ignore + ", name: " + name);
            return 0;
        }
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public boolean isIdle() {
        return exoPlayer != null && exoPlayer.getPlaybackState() == Player.STATE_IDLE;
    }

    @Override
    public boolean isPaused() {
        // Both isPaused and isPlaying need READY, so a buffering player counts as neither.
        return exoPlayer != null && exoPlayer.getPlaybackState() == Player.STATE_READY && !exoPlayer.getPlayWhenReady();
    }

    @Override
    public boolean isLoading() {
        return exoPlayer != null && exoPlayer.getPlaybackState() == Player.STATE_BUFFERING;
    }

    @Override
    public boolean isPlaying() {
        return exoPlayer != null && exoPlayer.getPlaybackState() == Player.STATE_READY && exoPlayer.getPlayWhenReady();
    }

    @Override
    public void seekTo(long ms) {
        MediaLog.logDebug("seek " + ms + ", name: " + name);
        // Negative positions and calls made before any prepare are ignored.
        if (exoPlayer == null || urlQueue == null || ms < 0) {
            return;
        }

        try {
            // In ENDED or IDLE the handler has already been cleared, so progress updates must be
            // restarted.
            boolean needReResolve = isEnded() || isIdle();

            // 播放结束或空闲状态下且启用了缓存时，重新加载播放地址
            if (needReResolve && urlQueue.isCacheEnabled()) {
                MediaLog.logVerbose("cache enable, current state need to reload: " +
                        ", name: " + name);
                // With caching enabled the item is prepared again through play, which builds a new
                // UrlQueue, before seeking.
                play(urlQueue.getItem());
            }
            if (needReResolve) {
                MediaLog.logVerbose("seek, attach listener, name: " + name);
                startProgressUpdates();
            }
            exoPlayer.seekTo(ms);
        } catch (Throwable ignore) {
            MediaLog.logError("seek error: ", ignore);
        }
    }

    public void setVolume(float leftVolume) {
        MediaLog.logDebug("volume " + leftVolume + ", name: " + name);
        if (exoPlayer != null) {
            // The single value is applied through ExoPlayer's one volume setting for all channels.
            exoPlayer.setVolume(leftVolume);
        }
    }


    /**
     * 更新进度
     */
    private void updateProgress() {
        if (Objects.equals(exoPlayer.getCurrentMediaItem(), MediaItem.EMPTY)) {
            // timeline空, 说明还没有加载到数据, 跳过
            MediaLog.logInfo("updateTimeline time line empty, name: " + name);
            return;
        }
        long currentPosition = getPosition();
        long duration = getDuration();
        // For example, position 10050 with duration 10000 is reported as 10000.
        if (currentPosition > duration && currentPosition > 0 && duration > 0) {
            // 最后一帧有可能超过一点点, 这里强制保持进度在总时长
            currentPosition = duration;
        }
        // Negative values, such as an unknown duration, suppress the update.
        if (currentPosition < 0 || duration < 0) {
            return;
        }
        if (currentPosition == lastPosition && duration == lastDuration) {
            return;
        }
        lastPosition = currentPosition;
        lastDuration = duration;

        if (playbackListener != null) {
            playbackListener.onProgress(currentPosition, duration);
        }

        if (urlQueue != null && subtitleController != null) {
            // 加载字幕
            subtitleController.update(urlQueue.prepareSubtitles(currentPosition));
        }
        if (progressListener != null) {
            progressListener.onProgress(currentPosition, duration);
        }
    }

    private void notifyPlayingChanged(boolean isPlaying) {
        // True reports the item as prepared and playing; false reports it stopped.
        if (isPlaying) {
            if (playbackListener != null && urlQueue != null) {
                playbackListener.onPrepared(urlQueue.getItem());
            }
            if (progressListener != null) {
                progressListener.onPlay();
            }
        } else {
            if (playbackListener != null && urlQueue != null) {
                playbackListener.onStop(urlQueue.getItem());
            }
            if (progressListener != null) {
                progressListener.onStop();
            }
        }
    }

    private void updateVideoSize() {
        if (videoView == null) {
            return;
        }
        // No size is pushed in IDLE or ENDED, where the player's reported size may be stale.
        if (isIdle() || isEnded()) {
            return;
        }
        VideoSize videoSize = exoPlayer.getVideoSize();
        int width = videoSize.width;
        int height = videoSize.height;
        float ratio = videoSize.pixelWidthHeightRatio;
        if (width > 0 && height > 0) {
            videoView.setVideoSize(width, height, ratio);
        }
    }

    /**
     * Runs updateProgress and then reposts itself, so the chain only ends when the handler's
     * callbacks are removed.
     */
    private class ProgressUpdater implements Runnable {

        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, updateIntervalMs);
        }
    }
}
