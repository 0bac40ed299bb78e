package app.fullscreen;

/**
 * 音频播放回调
 */
public interface PlaybackCallback {
    /**
     * 音频播放
     */
    void onPlay();

    /**
     * 音频暂停
     */
    void onPause();

    /**
     * 音频停止
     */
    void onStop();

    /**
     * 音频播放进度
     *
     * @param progress 当前进度
     * @param duration 总时长
     */
    void onProgress(long progress, long duration);
}
