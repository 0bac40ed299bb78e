/*
 * Drives Android's built-in MediaPlayer behind the PlaybackControl interface. play resets the
 * native player, builds a queue of URLs for the item and prepares the first one asynchronously; if
 * setting the source or playback fails, it moves on to the next URL. A small integer state (1
 * idle, 3 ready, 4 ended) gates progress reporting, seeking and video sizing, and the native
 * callbacks update it. Once the item is prepared, and if play asked for it, resume starts playback
 * and restarts a main-thread poller that reports position every retryInterval milliseconds. resume
 * also requests audio focus and replays the speed, volume, ducking, repeat mode and queued seek
 * that were set before the native player could accept them.
 */
package app.player3;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.exception.PlaybackException;
import com.solvilix.tools.media.widget.video.IVideoView;

import app.media.MediaSource;
import app.media2.MediaLog;

/**
 * 基于android原生的MediaPlayer实现自定义播放器.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AndroidMediaPlayer extends BaseMediaPlayer {
    private final android.media.MediaPlayer mediaPlayer;
    private final Handler handler;
    private final PositionPoller pollTask;
    private final PlayerOptions options;

    /**
     * Polling period in milliseconds for PositionPoller; setRetryInterval ignores zero or negative
     * values.
     */
    private int retryInterval = 60; // 60ms检查一次进度
    private UrlQueue source;

    /**
     * Only 1, 3 and 4 are ever assigned: startItem, stop and notifyError set 1, onPrepared sets 3,
     * and onCompletion sets 4.
     */
    private int state = 1; // 1-idle, 3-ready, 4-ended
    /**
     * Holds the last info code seen. isLoading is true only while it equals the buffering-start
     * code, so any later info code of any kind clears it. startItem resets it to 1 for each new
     * item.
     */
    private int infoCode = 1; // 用于判断内部缓冲
    /**
     * lastPosition and lastDuration hold the values last sent to listeners; reportProgress skips a
     * tick when both are unchanged, and startItem zeroes them.
     */
    private long lastPosition;
    private long lastDuration;

    private float volume = 1.0f;
    private boolean ducked = false;
    private MediaPlayer.RepeatMode repeatMode = MediaPlayer.RepeatMode.REPEAT_MODE_OFF;
    /**
     * When true, onPrepared starts playback; when false it only seeks to 0 and waits. play sets
     * it, and pause and resume clear it.
     */
    private boolean pendingResume = false;
    /**
     * Replays the settings recorded while the native player could not take them. startPlayback
     * installs it as pendingAction, as does setSpeed when not playing, and resume runs it once
     * right after start().
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // pendingSpeed only changes when setPlaybackParams succeeds, so the speed is reapplied
            // only if the requested value never reached the native player.
            if (pendingSpeed != speed) {
                setSpeed(speed);
            }
            setVolume(volume);
            setDucked(ducked);
            setRepeatMode(repeatMode);
            // -1 means no seek is queued, and only positive positions are replayed; the value is
            // reset after use so the seek happens once.
            if (pendingSeek > 0) {
                seekTo(pendingSeek);
                pendingSeek = -1;
            }
        }
    };

    //------------playback state------------
    private Runnable pendingAction = null;
    private IVideoView videoView; // 主要用于控制videoRatio
    private float speed = 1.0f;
    private float pendingSpeed = speed;
    private long pendingSeek = -1;

    private float volumeApplied = volume;

    public AndroidMediaPlayer(MediaPlayer p, PlayerOptions options) {
        super(p, options);
        this.options = options;

        mediaPlayer = new android.media.MediaPlayer();
        // Bound to the main looper, so polling and the posted tasks run on the main thread.
        handler = new Handler(Looper.getMainLooper());
        pollTask = new PositionPoller();

        mediaPlayer.setOnPreparedListener(this::onPrepared);
        mediaPlayer.setOnInfoListener(this::onInfo);
        mediaPlayer.setOnErrorListener(this::onError);
        mediaPlayer.setOnCompletionListener(this::onCompletion);
        mediaPlayer.setOnVideoSizeChangedListener(this::onVideoSizeChanged);

        // Notification mode tags output as notification sonification; otherwise the native default
        // attributes stay.
        if (options.notificationMode) {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
        }
    }

    private class PositionPoller implements Runnable {

        @Override
        public void run() {
            reportProgress();
            // Re-posts itself, so polling continues until something clears this handler's queue.
            handler.postDelayed(this, retryInterval);
        }
    }

    private void startPositionPolling() {
        // Schedules the first poll one interval from now and asks for audio focus, which the base
        // class skips when the resolved focus flag is 16.
        handler.postDelayed(pollTask, retryInterval);
        updateAudioFocus(true);
    }

    private void stopPositionPolling(boolean withFocus) {
        // Removes every pending post on this handler, the poller included.
        handler.removeCallbacksAndMessages(null);
        if (withFocus) {
            updateAudioFocus(false);
        }
    }

    /**
     * Shared end path for natural completion and for stop. It tries one last progress report,
     * notifies both listeners, clears subtitles and gives up focus unless alwaysHoldFocus is set.
     */
    private void onPlaybackEnded() {
        handler.removeCallbacksAndMessages(null);
        reportProgress(); // Ensure the last progress callback is triggered
        if (playbackListener != null && source != null) {
            playbackListener.onStart(source.getItem());
        }
        if (progressListener != null) {
            progressListener.onStop();
        }
        if (subtitleController != null) {
            subtitleController.clear();
        }
        if (!alwaysHoldFocus) {
            // 播放结束后释放焦点
            updateAudioFocus(false);
        }
    }

    /**
     * 重试其它URL
     */
    private boolean retryWithFallback() {
        // Returns false when there is no item or its URL queue is used up, so the caller goes on
        // to report the error.
        if (source == null || !source.hasNextUrl()) {
            return false;
        }
        // reset brings the native player back to idle, the only state in which setDataSource is
        // accepted.
        mediaPlayer.reset(); // IDLE
        startPlayback(source.nextUrl());
        return true;
    }

    /**
     * 准备完毕
     */
    private void onPrepared(android.media.MediaPlayer mp) {
        // Ready state: reportProgress and updateVideoSize stop returning early from here on.
        state = 3;
        if (pendingResume) {
            resume();
        } else {
            // Without a pending start, the player stays prepared at position 0 until resume is
            // called.
            seekTo(0);
        }
    }

    /**
     * 缓冲回调
     */
    private boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
        MediaLog.logVerbose("onInfo, what: " + what + ", extra: " + extra + ", name: " + name);
        infoCode = what;
        if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (bufferingListener != null) bufferingListener.onBufferingChanged(true);
            if (playbackListener != null) playbackListener.onBuffering(true);
        } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (bufferingListener != null) bufferingListener.onBufferingChanged(false);
            if (playbackListener != null) playbackListener.onBuffering(false);
        }
        // Returning false tells MediaPlayer the info was not handled.
        return false;
    }

    /**
     * 错误回调, 检查重试, 给出错误提示
     */
    private boolean onError(android.media.MediaPlayer mp, int what, int extra) {
        // When another URL is being tried, returning true stops MediaPlayer from calling the
        // completion listener, which would otherwise mark the new attempt ended.
        MediaLog.logInfo("onError, what: " + what + ", extra: " + extra + ", name: " + name);
        // 重试
        if (retryWithFallback()) return true;

        // 错误处理
        notifyError(new PlaybackException(2, "mp internal error, what: "
                + what + ", extra: " + extra, null));
        // Per MediaPlayer's contract, returning false leads to the completion listener being
        // called, so onCompletion then sets state 4 after notifyError set it to 1.
        return false;
    }

    /**
     * 播放结束回调, 全部播放完毕
     */
    private void onCompletion(android.media.MediaPlayer mp) {
        // Ended: reportProgress and updateVideoSize do nothing, and seekTo replays the item.
        state = 4;
        onPlaybackEnded();
    }

    private void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
        updateVideoSize();
    }

    /**
     * 设置数据源并异步准备
     */
    private void startPlayback(String url) {
        MediaLog.logVerbose("play0, url: " + url + ", name: " + name);
        try {
            if (url.startsWith("file:///android_asset/")) {
                final String assetPath = Uri.parse(url).getPath().substring(15);
                AssetFileDescriptor fd = options.context.getAssets().openFd(assetPath);  // 打开 assets 文件
                try {
                    mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                } finally {
                    // MediaPlayer lets the caller close the descriptor as soon as setDataSource
                    // returns.
                    fd.close();
                }
            } else {
                mediaPlayer.setDataSource(options.context, Uri.parse(url));
            }
            // Preparation finishes in onPrepared. progressTask is queued so the settings recorded
            // so far are replayed when resume first runs.
            mediaPlayer.prepareAsync();
            pendingAction = progressTask;
        } catch (Throwable e) {
            MediaLog.logThrowable(e);

            // 重试检查
            if (retryWithFallback()) return;

            // 最终失败
            notifyError(new PlaybackException(2, "setDataSource failed", e));
        }
    }

    /**
     * 开始播放新的媒体项
     */
    private void startItem(MediaSource item, boolean checkPending) {
        // Each item gets a new URL queue; the previous item's remaining URLs are dropped.
        source = new UrlQueue(item);
        mediaPlayer.reset();
        state = 1; // IDLE

        String url = source.nextUrl();
        // An item with no URLs reports an error and returns before polling or focus are started.
        if (url == null) {
            notifyError(new PlaybackException(2, "no url to play", null));
            return;
        }

        lastDuration = 0;
        lastPosition = 0;
        infoCode = 1;
        // Polling starts before preparation; reportProgress ignores ticks until onPrepared leaves
        // the idle state.
        startPositionPolling();
        // play passes true, so preparation ends in playback.
        pendingResume = checkPending;
        startPlayback(url);
    }

    /**
     * Informs both listeners, then sets the idle state so later poller ticks return early in
     * reportProgress.
     */
    private void notifyError(Throwable e) {
        if (playbackListener != null) {
            playbackListener.onError(e);
        }
        if (bufferingListener != null) {
            bufferingListener.onError();
        }
        state = 1;
    }

    /**
     * 上报播放进度
     */
    private void reportProgress() {
        // 状态检测
        if (isIdle() || isEnded()) {
            return;
        }

        long currentPosition = getPosition();
        long duration = getDuration();
        // A position past the end is clamped: position 10200 with duration 10000 reports 10000.
        if (currentPosition > duration && currentPosition > 0 && duration > 0) {
            currentPosition = duration;
        }
        // getPosition and getDuration return -1 when the native call throws, so such ticks send
        // nothing.
        if (currentPosition < 0 || duration < 0) return;
        // Repeated identical ticks, for example while paused, send nothing, so listeners hear only
        // changes.
        if (currentPosition == lastPosition && duration == lastDuration) return;

        // 开始更新
        lastPosition = currentPosition;
        lastDuration = duration;
        if (playbackListener != null) {
            playbackListener.onProgress(currentPosition, duration);
        }
        if (source != null && subtitleController != null) {
            // The view shows the subtitle the source prepares for the new position.
            subtitleController.update(source.prepareSubtitles(currentPosition));
        }

        if (progressListener != null) {
            progressListener.onProgress(currentPosition, duration);
        }
    }

    private void updateVideoSize() {
        if (videoView == null) return;
        // 状态检测
        if (isIdle() || isEnded()) {
            return;
        }

        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        // A zero or negative size is not passed on to the view.
        if (videoWidth <= 0 || videoHeight <= 0) return;
        // Pixel aspect ratio is always passed as 1.0.
        videoView.setVideoSize(videoWidth, videoHeight, 1.0f);
    }

    @Override
    protected void onSurfaceChanged(@Nullable Surface surface, @Nullable IVideoView view) {
        videoView = view;

        try {
            // An invalid surface is replaced by null, which detaches video output instead of
            // handing the native player an unusable surface.
            if (surface == null || !surface.isValid()) surface = null;
            mediaPlayer.setSurface(surface);
        } catch (Throwable ex) {
        }

        // Runs after the surface swap, so a newly bound view gets the current size at once.
        updateVideoSize();
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        // PlaybackParams are applied only while playing; otherwise the speed is stored and
        // progressTask applies it after the next resume.
        if (!isPlaying()) {
            pendingAction = progressTask;
            return;
        }
        try {
            // If this throws, pendingSpeed keeps its old value, so the next progressTask run tries
            // again.
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(speed);
            mediaPlayer.setPlaybackParams(params);
            pendingSpeed = speed;
        } catch (Throwable e) {
            // ignored
        }
    }

    @Override
    public boolean isEnded() {
        return state == 4;
    }

    /**
     * Sets the native volume directly, without the duck factor; progressTask calls setDucked right
     * after to apply ducking again.
     */
    public void setVolume(float volume) {
        this.volume = volume;
        try {
            volumeApplied = volume;
            mediaPlayer.setVolume(volume, volume);
        } catch (Throwable e) {
            // ignored, mediaPlayer可能处于非法状态
        }
    }

    @Override
    public void setRetryInterval(int recoverInterval) {
        // Zero or negative intervals keep the previous value; a new value takes effect from the
        // next post.
        if (recoverInterval <= 0) return;
        this.retryInterval = recoverInterval;
    }

    @Nullable
    @Override
    public MediaSource getCurrentItem() {
        return source == null ? null : source.getItem();
    }

    @Override
    public long getDuration() {
        // Any native failure becomes -1, which reportProgress treats as no data; getPosition does
        // the same.
        try {
            return mediaPlayer.getDuration();
        } catch (Throwable ex) {
            return -1;
        }
    }

    @Override
    public long getPosition() {
        try {
            return mediaPlayer.getCurrentPosition(); // 需要返回实时位置
        } catch (Throwable ex) {
            return -1;
        }
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public boolean isIdle() {
        return state == 1;
    }

    @Override
    public boolean isPaused() {
        try {
            // Paused means prepared but not running; the idle and ended states never count as
            // paused.
            return state == 3 && !mediaPlayer.isPlaying();
        } catch (Throwable ex) {
            return false;
        }
    }

    @Override
    public boolean isLoading() {
        return infoCode == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START;
    }

    @Override
    public boolean isPlaying() {
        try {
            // Needs a current item as well as a running native player.
            return source != null && mediaPlayer.isPlaying();
        } catch (Throwable ex) {
            return false;
        }
    }

    @Override
    public void seekTo(long position) {
        // With no item there is nothing to seek to or replay.
        if (source == null) return;
        // If idle or ended, the item is played again from the start and the position is stored
        // afterwards, since play leaves pendingSeek alone. progressTask then seeks there once
        // resume runs after preparation.
        if (isEnded() || isIdle()) {
            // 源已结束或未开始, 下次进入自动Seek到指定位置
            MediaLog.logVerbose("seek, attach listener, name: " + name);
            play(source.getItem()); // IDLE状态, 准备播放, 同时恢复position
            pendingSeek = position;
            return;
        }

        try {
            // The native seekTo takes int milliseconds; errors in illegal native states are
            // ignored.
            mediaPlayer.seekTo((int) position);
        } catch (Throwable e) {
        }
    }

    @Override
    public void play(MediaSource source) {
        startItem(source, true);
    }

    @Override
    public void setDucked(boolean inDuck) {
        ducked = inDuck;
        // Ducking scales the stored volume by 0.8 without changing it: volume 0.5 plays at 0.4,
        // and ending the duck goes back to 0.5.
        float realVolume = inDuck ? volume * 0.8f : volume;
        try {
            mediaPlayer.setVolume(realVolume, realVolume); // 音频焦点的变更和定义的音量是分开的
        } catch (Throwable e) {
            // ignored
        }
    }

    @Override
    public void pause() {
        // Does nothing before play or after stop.
        if (source == null) return;

        pendingResume = false;
        try {
            mediaPlayer.pause();
        } catch (Throwable ignored) {
        }

        if (playbackListener != null && source != null) {
            playbackListener.onStop(source.getItem());
        }
        if (progressListener != null) {
            progressListener.onStop();
        }

        // Stops polling and gives up focus unless alwaysHoldFocus is set.
        stopPositionPolling(!alwaysHoldFocus);
    }

    @Override
    public void setRepeatMode(MediaPlayer.RepeatMode mode) {
        repeatMode = mode;
        try {
            // Only REPEAT_MODE_ONE turns on native looping; every other mode plays once.
            mediaPlayer.setLooping(mode == MediaPlayer.RepeatMode.REPEAT_MODE_ONE);
        } catch (Throwable e) {
            // ignored
        }
    }

    @Override
    public void release() {
        // The base release does nothing itself. Polling and focus go first, and the playback
        // listener is dropped so stop reports nothing to it. The native player is freed last,
        // after stop has used it.
        super.release();
        stopPositionPolling(true);
        playbackListener = null;

        // 重置底层状态
        stop();
        source = null;
        mediaPlayer.release();
    }

    @Override
    public void resume() {
        if (source == null) return;

        // Cleared so onPrepared will not call resume again for this preparation.
        pendingResume = false;
        try {
            // Errors from start in an illegal native state are ignored.
            mediaPlayer.start();
        } catch (Throwable ignored) {
        }

        if (playbackListener != null && source != null) {
            playbackListener.onPrepared(source.getItem());
        }
        if (progressListener != null) {
            progressListener.onPlay();
        }

        // 开始触发心跳Task
        startPositionPolling();

        // 执行准备阶段挂起的设置
        if (pendingAction != null) {
            // Runs once per queuing: it is cleared right after, and only startPlayback or setSpeed
            // while not playing queues it again.
            pendingAction.run();
            pendingAction = null;
        }
    }

    @Override
    public void stop() {
        if (source == null) return;
        // Set to idle first, so the final reportProgress inside onPlaybackEnded returns without
        // reporting.
        state = 1;
        try {
            mediaPlayer.stop();
        } catch (Throwable ignored) {
        }

        onPlaybackEnded();
        source = null; // 清理源
    }
}
