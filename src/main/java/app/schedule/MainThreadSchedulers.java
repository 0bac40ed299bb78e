package app.schedule;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;

public final class MainThreadSchedulers {

    public static Scheduler mainThread(){
        Scheduler scheduler = RxAndroidPlugins.getInstance().getSchedulersHook().getMainThreadScheduler();
        // Falls back when RxAndroidPlugins supplies no scheduler; the holder builds the main-looper scheduler
        // only on first use.
        return scheduler != null ? scheduler : MainThreadHolder.mainThreadScheduler;
    }

    private static class MainThreadHolder {

        static final Scheduler mainThreadScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
