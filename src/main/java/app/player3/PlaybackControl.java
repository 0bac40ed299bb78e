/*
 * Declares the control surface every player engine implements: playback commands, state queries
 * and listener slots, plus static helpers that read defaults from MediaConfig. PlayerOptions
 * carries the construction settings. Its constructor fills the decode and focus flags from those
 * helpers, and chained setters adjust the rest before a player is built. Decode flags are 2
 * hardware, 4 software and 8 auto; focus flags are 16 disable, 32 full gain and 64 gain with
 * ducking.
 */
package app.player3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.subtitle.SubtitleView2;
import com.solvilix.tools.media.widget.video.IVideoView;

import app.buffering.BufferingListener;
import app.fullscreen.PlaybackCallback;
import app.media.MediaCacheUtils;
import app.media.MediaConfig;
import app.media.MediaSource;
import app.media.PlayerErrorHandler;
import app.media.PlaybackListener;

/**
 * 定义播放器控制的核心接口
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface PlaybackControl {
    /**
     * Focus policy from configuration; BaseMediaPlayer uses the same source when no focus bit is
     * set.
     */
    static int defaultAudioFocusFlag(Context context) {
        return MediaConfig.getAudioFocusSetting(context);
    }

    /**
     * True only if every bit of flag is set: hasFlag(48, 16) and hasFlag(48, 32) are true,
     * hasFlag(48, 64) is false, and a flag of 0 always matches.
     */
    static boolean hasFlag(int params, int flag) {
        return (params & flag) == flag;
    }

    static int defaultDecodeFlag(Context context) {
        // Auto (8) is turned into a concrete choice here, hardware (2) when supported and software
        // (4) otherwise; other values pass through unchanged.
        int decodeType = MediaConfig.getDecodeType(context);
        if (MediaConfig.getDecodeType(context) == 8) {
            final boolean hardwareAvailable = MediaConfig.isHardwareDecodeSupported(context);
            decodeType = hardwareAvailable ? 2 : 4;
        }
        return decodeType;
    }


    /**
     * 设置播放速度
     */
    void setSpeed(float playbackSpeed);

    /**
     * 播放结束
     */
    boolean isEnded();

    /**
     * 设置缓冲回调
     */
    void setBufferingListener(@Nullable BufferingListener l);

    /**
     * 播放器收到audioFocus事件, 会优先回调此处.
     * 不拦截的话, 播放器会根据内置逻辑处理.
     */
    void setFocusInterceptor(PlayerErrorHandler l);

    /**
     * 用来指定进度心跳间隔(毫秒)
     */
    void setRetryInterval(int mInterval);

    /**
     * 获取当前播放节点
     */
    @Nullable
    MediaSource getCurrentItem();

    /**
     * 获取时长
     */
    long getDuration();

    /**
     * 获取播放位置
     */
    long getPosition();

    /**
     * 返回播放速度
     */
    float getSpeed();

    /**
     * 判断是否处于Idle状态(非播放)
     */
    boolean isIdle();


    /**
     * 播放被暂停中
     */
    boolean isPaused();

    /**
     * 是否正在缓冲
     */
    boolean isLoading();

    /**
     * 是否正在播放
     */
    boolean isPlaying();

    /**
     * 播放回调
     */
    void setProgressListener(@NonNull PlaybackCallback l);

    // ----------------------Player Controllers---------------------

    /**
     * 跳转到指定位置
     */
    void seekTo(long position);

    /**
     * 开始播放
     */
    void play(MediaSource media);

    /**
     * 播放状态回调
     */
    void setPlaybackListener(PlaybackListener l);

    /**
     * 挂载字幕控制器
     */
    void setSubtitleController(@Nullable SubtitleView2 controller);

    /**
     * 降低音量并保持播放
     */
    void setDucked(boolean inDuck);

    /**
     * 连接视频输出
     */
    void bindVideoView(IVideoView view);

    /**
     * 设置播放状态回调并开始播放
     */
    @Deprecated
    default void prepare(MediaSource media, PlaybackListener l) {
        // The listener is set before play, so callbacks fired while starting reach it.
        setPlaybackListener(l);
        play(media);
    }

    // ----------------------Player States---------------------
    /**
     * 暂停播放
     */
    void pause();

    /**
     * 设置循环模式
     */
    void setRepeatMode(MediaPlayer.RepeatMode repeatMode);

    /**
     * 释放播放器
     */
    void release();

    /**
     * 恢复播放
     */
    void resume();

    /**
     * 停止播放
     */
    void stop();

    /**
     * Mutable settings bundle. BaseMediaPlayer copies the focus, decode, name and traffic-stats
     * fields at construction, so changing them afterwards does not affect an existing player.
     */
    class PlayerOptions {
        public final Context context;
        public int decodeFlag;
        public int audioFocusFlag;
        public boolean alwaysHoldFocus; // 是否一直持有焦点
        public String name = "default"; // 区分多个播放器
        /**
         * Read once, when the options object is created.
         */
        public boolean compatMode = MediaCacheUtils.isCompatDone(); // 是否开启兼容模式
        public boolean lowPower = false; // 是否指定低功耗模式
        public boolean notificationMode = false; // 是否使用“提示音”
        public boolean cellularAssistEnabled = true;
        public boolean useHttpFallback = false; // 是否同步备份http资源
        public boolean enableTrafficStats = false; // 是否开启流量统计

        public PlayerOptions(Context cx) {
            context = cx;
            decodeFlag = defaultDecodeFlag(cx);
            audioFocusFlag = defaultAudioFocusFlag(cx);
        }

        /**
         * Used only by toString; combined or unlisted values such as 48 print as unknown.
         */
        private static String audioFocusName(int flag) {
            switch (flag) {
                case 16:
                    return "disable";
                case 32:
                    return "grain";
                case 64:
                    return "grain_may_duck";
                default:
                    return "unknown";
            }
        }

        private static String decodeName(int flag) {
            switch (flag) {
                case 2:
                    return "hardware";
                case 4:
                    return "software";
                case 8:
                    return "auto";
                default:
                    return "unknown";
            }
        }

        /**
         * Setters return this for chaining, for example new
         * PlayerOptions(cx).setName("bg").setLowPower(true).
         */
        public PlayerOptions setAlwaysHoldFocus(boolean alwaysHoldFocus) {
            this.alwaysHoldFocus = alwaysHoldFocus;
            return this;
        }

        public PlayerOptions setAudioFocusFlag(int af) {
            this.audioFocusFlag = af;
            return this;
        }

        public PlayerOptions setDecodeFlag(int flag) {
            this.decodeFlag = flag;
            return this;
        }

        /**
         * The player appends its process-wide id, so a player built with "bg" is named bg followed
         * by that number.
         */
        public PlayerOptions setName(@NonNull String name) {
            this.name = name;
            return this;
        }

        public PlayerOptions setLowPower(boolean enabled) {
            this.lowPower = enabled;
            return this;
        }

        @Override
        public String toString() {
            return "Options{" +
                    "context=" + context +
                    ", decodeFlag=" + decodeName(decodeFlag) +
                    ", audioFocusFlag=" + audioFocusName(audioFocusFlag) +
                    ", alwaysHoldAudioFocus=" + alwaysHoldFocus +
                    ", name='" + name + '\'' +
                    ", compatMode=" + compatMode +
                    ", isNotificationMode=" + notificationMode +
                    ", cellularAssistEnabled=" + cellularAssistEnabled +
                    ", useHttpFallback=" + useHttpFallback +
                    ", enableTrafficStats=" + enableTrafficStats +
                    '}';
        }
    }
}
