package app.player;

/**
 * Contract for one playback source routed by PlayerController. The controller calls prepare()
 * before every other call, so prepare() must be idempotent.
 */
public interface PlayMode {
    default boolean isReady() {
        // By default a mode never reports itself ready.
        return false;
    }

    /**
     * 切换到一个给定的item
     *
     * @param target 指定item
     * @return 如果是一个有效的item则返回true
     */
    default boolean playItem(Object target) {
        // By default every target is rejected.
        return false;
    }

    /**
     * 设置倍速
     *
     * @param speed 倍速
     */
    void setSpeed(float speed);

    /**
     * 初始化PlayMode所需要的必须组件
     */
    void prepare();

    /**
     * 切换到上一个
     */
    void previous();

    /**
     * 切换到下一个
     */
    void next();

    /**
     * 获取倍速
     *
     * @return speed
     */
    float getSpeed();

    /**
     * 是否处于加载中
     *
     * @return true if preparing
     */
    boolean isLoading();

    /**
     * 是否正在播放
     *
     * @return true if playing
     */
    boolean isPlaying();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 释放player资源
     */
    void release();

    /**
     * By default stop does nothing. Override it where stopping differs from pausing.
     */
    default void stop() {
    }

    /**
     * 播放、暂停切换
     */
    void toggle();

    /**
     * 继续播放
     */
    void resume();

    /**
     * seek到指定位置
     * @param destination 目标位置
     */
    void seekTo(int destination);

    /**
     * Supplies current data on each call. The modes call get() again at every action, so the data
     * may change between calls, and a null result makes that action do nothing.
     */
    interface ItemProvider<T> {
        T get();
    }
}
