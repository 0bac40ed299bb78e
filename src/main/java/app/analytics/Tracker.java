package app.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 如果没有注册对应的 Tracker，会返回默认的 LogTracker，只打印日志。
 */
public abstract class Tracker {

    /**
     * 清空所有 Tracker 状态
     */
    public static void resetAll() {
        TrackerRegistry.resetAll();
    }

    /**
     * 提交所有的数据
     */
    public static void flushAll() {
        TrackerRegistry.flushAll();
    }

    /**
     * 默认使用 SensorsTracker
     */
    @NonNull
    public static Tracker getDefault() {
        // A null class selects SensorsTracker. The shared LogTracker is returned if SensorsTracker
        // is not registered.
        return getTracker(null);
    }

    /**
     * 根据类型获取对应的 Tracker. 如果相应 Tracker 没有注册, 则返回 LogTracker
     */
    @NonNull
    public static Tracker getTracker(@Nullable Class<? extends Tracker> clazz) {
        return TrackerRegistry.getTracker(clazz);
    }

    /**
     * 注册一个 Tracker
     */
    public static void register(@NonNull Tracker tracker) {
        // Trackers are keyed by runtime class. Registering a second instance of the same class
        // replaces the first.
        TrackerRegistry.register(tracker);
    }

    /**
     * 传递用户数据，区分用户
     */
    public static void identifyAll(String userId) {
        // Only trackers registered at the time of the call receive the id.
        TrackerRegistry.identify(userId);
    }

    /**
     * 需要使用完后调用 send 方法发送数据
     *
     * @param eventName 事件名
     * @return 事件对象
     * @see Event#send()
     */
    public Event createEvent(String eventName) {
        // The caller must call send() on the returned event. Some trackers pool their events and
        // reuse them after send.
        return newEvent(eventName);
    }

    /**
     * 清空状态
     */
    protected abstract void clearAlias();

    /**
     * 创建 Event
     */
    protected abstract Event newEvent(String eventName);

    /**
     * 提交数据, 由 {@link Tracker#flushAll()} 调用
     */
    protected abstract void flush();

    /**
     * 绑定 alias, 通常用于绑定用户 id
     */
    protected abstract void identify(String alias);
}
