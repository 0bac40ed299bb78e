/*
 * Tracks whether the whole app process is in the foreground and tells registered listeners on each
 * switch. Nothing is tracked until init registers two things: activity callbacks that keep a weak
 * reference to the most recently resumed activity, and an observer on the process lifecycle. On a
 * process resume each listener gets that activity, which may be null. On a process pause each
 * listener gets onBackground. One shared instance is handed out through getInstance.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import logging.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * app 前后台监听实现类.
 */
public class AppForegroundObserver implements DefaultLifecycleObserver {

    /**
     * Created lazily by getInstance while holding the class lock.
     */
    private static AppForegroundObserver instance;

    /**
     * Weak, so this long-lived singleton does not keep an activity alive. It is null until the
     * first resume after init.
     */
    private WeakReference<Activity> currentActivity;
    /**
     * Holds no nulls or duplicates, and is called in insertion order on every transition.
     */
    private final List<ForegroundListener> listeners = new ArrayList<>();
    private final Application.ActivityLifecycleCallbacks activityCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {

                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    // Replaced on every resume, so it follows whichever activity resumed last.
                    AppForegroundObserver.this.currentActivity = new WeakReference<>(activity);
                    Logger.d("AppForegroundObserver", "onActivityResumed: set current => " + activity.getClass().getName());
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    // Clears only when the pausing activity is the recorded one. A late pause of
                    // an older activity, after a newer one resumed, therefore leaves the newer
                    // reference intact.
                    if (currentActivity != null && currentActivity.get() == activity) {
                        currentActivity.clear();
                        Logger.d("AppForegroundObserver", "onActivityPaused: clear current => " + activity.getClass().getName());
                    }
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {

                }
            };

    /**
     * Attached to ProcessLifecycleOwner, whose resume and pause describe the app as a whole rather
     * than any single activity.
     */
    private final LifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            Logger.info("AppForegroundObserver", "turn to foreground");
            // Null when nothing has resumed since init, or when the reference was cleared or
            // collected; listeners must accept null.
            Activity activity = currentActivity != null ? currentActivity.get() : null;
            if (activity != null) {
                Logger.info("AppForegroundObserver", "current activity is " + activity.getClass().getName());
            } else {
                Logger.info("AppForegroundObserver", "current activity is null");
            }
            // The list is iterated directly, so listeners must not add or remove listeners from
            // inside these callbacks.
            for (ForegroundListener listener : listeners) {
                listener.onForeground(activity);
            }
        }

        @Override
        public void onPause(@NonNull LifecycleOwner owner) {
            Logger.info("AppForegroundObserver", "turn to background");
            for (ForegroundListener listener : listeners) {
                listener.onBackground();
            }
        }
    };

    private AppForegroundObserver() {
    }

    /**
     * 单例并获取实例对象
     */
    public static synchronized AppForegroundObserver getInstance() {
        if (instance == null) {
            instance = new AppForegroundObserver();
        }
        return instance;
    }

    /**
     * 添加前后台切换监听器
     *
     * @param listener 前后台切换监听器
     */
    public void addListener(ForegroundListener listener) {
        // Ignores null and already-present listeners, so adding the same one twice still gives a
        // single call per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            Logger.d("AppForegroundObserver", "addListener: added listener " + listener.getClass().getSimpleName());
        }
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(activityCallbacks);
        // The process observer is added last; before this call no foreground or background event
        // reaches the listeners.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * 移除前后台切换监听器
     *
     * @param listener 前后台切换监听器
     */
    public void removeListener(ForegroundListener listener) {
        // Silently ignores null and listeners that were never added.
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
            Logger.d("AppForegroundObserver", "removeListener: removed listener " + listener.getClass().getSimpleName());
        }
    }

    /**
     * onForeground receives the most recently resumed activity or null; onBackground takes no
     * arguments.
     */
    public interface ForegroundListener {
        /**
         * 切到前台时执行
         */
        void onForeground(@Nullable Activity activity);

        /**
         * 切到后台时执行
         */
        void onBackground();
    }
}
