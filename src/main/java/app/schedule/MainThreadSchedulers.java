package app.schedule;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import yt.a_2;

public final class MainThreadSchedulers {

    public static Scheduler mainThread(){
        Scheduler scheduler = a_2.a().b().b();
        // Falls back when a_2 supplies no scheduler; the holder builds the main-looper scheduler
        // only on first use.
        return scheduler != null ? scheduler : MainThreadHolder.mainThreadScheduler;
    }

    private static class MainThreadHolder {

        static final Scheduler mainThreadScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
