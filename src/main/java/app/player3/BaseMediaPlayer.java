/*
 * Shared base for player engines. It holds the listener slots, a per-instance name and the
 * audio-focus handling that subclasses drive through updateAudioFocus. A request asks for
 * exclusive or may-duck focus depending on the resolved flag, and treats a refused request as a
 * permanent loss. It uses the stream-based API below Android O and a cached AudioFocusRequest from
 * O on. Focus changes go first to an optional interceptor; if it declines, ducking is set and the
 * subclass's pause or resume runs. bindVideoView hands surfaces to the subclass through
 * onSurfaceChanged.
 */
package app.player3;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.view.Surface;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.renamedgson.stream.ChunkString;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.subtitle.SubtitleView2;
import com.solvilix.tools.media.widget.video.IVideoView;
import com.solvilix.tools.media.widget.video.VideoRenderer;

import app.buffering.BufferingListener;
import app.fullscreen.PlaybackCallback;
import app.media.MediaCacheUtils;
import app.media.PlaybackListener;
import app.media.PlayerErrorHandler;
import app.media2.MediaLog;
import app.media.MediaConfig;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 播放器基类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class BaseMediaPlayer implements PlaybackControl {
    /**
     * Static, so ids are unique across the process: the third player created with name default is
     * named default3.
     */
    private static final AtomicInteger idCounter = new AtomicInteger();
    protected final MediaPlayer player;
    protected final boolean alwaysHoldFocus;
    protected final String name;
    protected final int playerId;

    protected final int decodeFlag;
    private final int audioFocusFlag;
    protected final boolean trafficStats; // 是否启用流量统计

    private final Context context; // 为了支持AudioFocus
    @Nullable
    protected BufferingListener bufferingListener;

    @Nullable
    protected PlaybackListener playbackListener;
    @Nullable
    protected SubtitleView2 subtitleController;

    @Nullable
    protected PlaybackCallback progressListener; // 播放进度回调函数
    @Nullable
    private PlayerErrorHandler focusInterceptor; // 拦截焦点变化

    /**
     * Set only by a transient loss that hit while playing, so AUDIOFOCUS_GAIN resumes playback
     * only in that case.
     */
    private boolean pausedByFocus = false;
    /**
     * Built on the first request from Android O up and reused afterwards, so it keeps the duration
     * hint of that first request.
     */
    private AudioFocusRequest focusRequest;
    /**
     * Holds the last request result. AUDIOFOCUS_GAIN and AUDIOFOCUS_REQUEST_GRANTED are both 1, so
     * a granted result reads as held focus.
     */
    private int focusState = AudioManager.AUDIOFOCUS_NONE;
    private final AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            MediaLog.logVerbose(new ChunkString(256)
                    .append("onAudioFocusChange: ").append(focusChange)
                    .append(", name: ").append(getName())
                    .burnAfterReading());
            // A permanent loss clears the held state so the next request asks again; after a
            // transient loss the state stays, and requests return early until focus is abandoned.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                focusState = AudioManager.AUDIOFOCUS_NONE;
            }
            // An interceptor returning true takes over completely, and the built-in duck, pause
            // and resume logic is skipped.
            if (dispatchFocusChange(focusChange)) return;
            handleFocusChange(focusChange);
        }
    };

    public BaseMediaPlayer(MediaPlayer p, PlayerOptions options) {
        player = p;
        alwaysHoldFocus = options.alwaysHoldFocus;
        context = options.context;
        audioFocusFlag = options.audioFocusFlag;
        playerId = idCounter.incrementAndGet();
        name = options.name + playerId;
        decodeFlag = options.decodeFlag;
        trafficStats = options.enableTrafficStats;

        MediaLog.logDebug("create " + p + ", id: " + name);
    }

    private synchronized void requestAudioFocus(AudioManager am) {
        // A repeat request is skipped while focus is held, which matters because every resume and
        // startItem asks for it.
        if (focusState == AudioManager.AUDIOFOCUS_GAIN) return;

        // Only flag 32 asks for full focus; 64 or a setting from configuration asks for transient
        // focus that allows ducking.
        int durationHint = resolveAudioFocusFlag() == 32
                ? AudioManager.AUDIOFOCUS_GAIN
                : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;

        // Below Android O, the deprecated stream-based call is the only API, and its result goes
        // straight into focusState.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (MediaCacheUtils.isCompatRunning()) {
                MediaLog.logDebug("below 26, request audio focus, name: " + getName());
            }
            focusState = am.requestAudioFocus(
                    focusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    durationHint);
        } else {
            if (focusRequest == null) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                // With willPauseWhenDucked, the system sends a can-duck loss to the listener
                // instead of ducking on its own, so handleFocusChange applies setDucked itself.
                focusRequest = new AudioFocusRequest.Builder(durationHint)
                        .setOnAudioFocusChangeListener(focusChangeListener)
                        .setAudioAttributes(audioAttributes)
                        .setWillPauseWhenDucked(true)
                        .setAcceptsDelayedFocusGain(false)
                        .build();
            }
            if (MediaCacheUtils.isCompatRunning()) {
                MediaLog.logDebug("request audio focus, name:" + getName());
            }
            focusState = am.requestAudioFocus(focusRequest);
        }

        MediaLog.logVerbose(new ChunkString(256)
                .append("request audio focus result: ").append(focusState)
                .append(", name: ").append(getName())
                .burnAfterReading());

        // Any result other than granted is handled as a permanent loss: focusState is cleared and
        // the player is paused unless the interceptor takes over.
        if (focusState == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) return;
        // 申请失败按失去焦点处理
        focusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
    }

    private synchronized void abandonAudioFocus(AudioManager am) {
        // Only held focus is abandoned; after a permanent loss focusState is already NONE, so
        // nothing is sent.
        if (focusState != AudioManager.AUDIOFOCUS_GAIN) return;
        focusState = AudioManager.AUDIOFOCUS_NONE;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            MediaLog.logVerbose(new ChunkString(256)
                    .append("below 26, abandon audio focus, name: ").append(getName())
                    .burnAfterReading());
            am.abandonAudioFocus(focusChangeListener);
        } else {
            if (focusRequest != null) {
                MediaLog.logVerbose(new ChunkString(256)
                        .append("abandon focus, name: ").append(getName())
                        .burnAfterReading());
                am.abandonAudioFocusRequest(focusRequest);
            }
        }
    }

    /**
     * 解析音频焦点策略: 16-禁用, 32-独占, 64-可降低音量
     */
    private int resolveAudioFocusFlag() {
        // The order sets the priority when several bits are set: flags 48 (16 plus 32) resolve to
        // 16, which disables focus.
        if (PlaybackControl.hasFlag(audioFocusFlag, 16)) {
            return 16;
        }
        if (PlaybackControl.hasFlag(audioFocusFlag, 32)) {
            return 32;
        }
        if (PlaybackControl.hasFlag(audioFocusFlag, 64)) {
            return 64;
        }
        // With no explicit bit, the configured setting is used, or 16 when there is no context.
        if (context == null) return 16;
        return MediaConfig.getAudioFocusSetting(context);
    }

    /**
     * 返回true表示被拦截
     */
    private boolean dispatchFocusChange(int focusChange) {
        if (focusInterceptor == null) return false;
        return focusInterceptor.handleError(player, focusChange);
    }

    private synchronized void handleFocusChange(int focusChange) {
        // Ducking is on only for a can-duck loss; any other change, gain included, lifts it.
        setDucked(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Records whether focus, not the user, stopped playback, so a later gain resumes
                // only in that case.
                pausedByFocus = isPlaying();
                pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // 被其它播放器抢占, 直接暂停
                pausedByFocus = false;
                pause();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                if (!pausedByFocus) break;
                pausedByFocus = false;
                resume();
                break;
        }
    }

    protected final void updateAudioFocus(boolean request) {
        // Flag 16 turns off both requesting and abandoning focus for this player.
        if (resolveAudioFocusFlag() == 16) {
            MediaLog.logVerbose(new ChunkString(256)
                    .append("disable audio focus, name: ").append(getName())
                    .burnAfterReading());
            return;
        }

        if (context == null) return;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            MediaLog.logWarning("fetch audio manager failed, name: " + getName());
            return;
        }

        // The class-wide lock serializes focus calls across all players in the process, so one
        // player's request and another's abandon cannot interleave.
        synchronized (BaseMediaPlayer.class) {
            MediaLog.logVerbose(new ChunkString(256)
                    .append("request audio focus: ").append(request)
                    .append(", name: ").append(getName())
                    .burnAfterReading());

            if (!request) {
                abandonAudioFocus(am);
                return;
            }
            requestAudioFocus(am);
        }
    }

    @Override
    public final void setBufferingListener(@Nullable BufferingListener listener) {
        bufferingListener = listener;
    }

    /**
     * 播放器收到audioFocus事件, 会优先回调此处.
     * 不拦截的话, 播放器会根据内置逻辑处理.
     */
    @Override
    public final void setFocusInterceptor(PlayerErrorHandler l) {
        focusInterceptor = l;
    }

    @Override
    public final void setProgressListener(@NonNull PlaybackCallback l) {
        progressListener = l;
    }

    @Override
    public final void setPlaybackListener(PlaybackListener l) {
        playbackListener = l;
    }

    @Override
    public final void setSubtitleController(@Nullable SubtitleView2 controller) {
        subtitleController = controller;
    }

    @Override
    public final void bindVideoView(IVideoView view) {
        VideoRenderer renderer = view.getRenderer();
        if (renderer == null) {
            // A view without a renderer has no surface source, so binding fails at once.
            throw new IllegalArgumentException("can not bind renderer");
        }

        Surface surface = renderer.getSurface();
        // The surface already exists, so output is attached now; the callback still follows later changes.
        if (surface != null) {
            onSurfaceChanged(surface, view);
        }

        renderer.setSurfaceCallback(new VideoRenderer.SurfaceCallback() {
            @Override
            public void onSurfaceDestroyed() {
                // A destroyed surface detaches both the surface and the view, so the subclass
                // stops sizing the old view.
                onSurfaceChanged(null, null);
            }

            @Override
            public void onSurfaceCreated(Surface surface) {
                onSurfaceChanged(surface, view);
            }
        });
    }

    protected abstract void onSurfaceChanged(@Nullable Surface surface, @Nullable IVideoView view);

    @CallSuper
    @Override
    public void release() {
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public final String getName() {
        return name;
    }
}
