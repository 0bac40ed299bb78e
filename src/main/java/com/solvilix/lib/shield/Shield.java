/*
 * Tracks whether the app has a resumed activity, and wraps contexts in ShieldContext. init
 * registers lifecycle callbacks that raise a shared atomic counter on each resume and lower it on
 * each pause. isForeground reads that counter or a test override flag. ShieldClipboardManager
 * checks isForeground before it answers clipboard reads, so until init has run only the test flag
 * can report foreground.
 */
package com.solvilix.lib.shield;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import com.solvilix.lib.anr.mt.MethodTrace;
import com.solvilix.lib.shield.core.ShieldContext;

import java.util.concurrent.atomic.AtomicInteger;

public class Shield {

    /**
     * Net count of resumes minus pauses since init, and any non-zero value means foreground: with
     * one activity resumed it is 1, and after that activity's pause it is 0.
     */
    private static final AtomicInteger COUNT;
    private static boolean sForegroundForTest;

    static {
        MethodTrace.enter(73634);
        COUNT = new AtomicInteger();
        sForegroundForTest = false;
        MethodTrace.exit(73634);
    }

    public static void init(Application application) {
        MethodTrace.enter(73628);
        // Counting starts only at registration, and each call to init adds another callback, so
        // every resume and pause is counted once per call; the non-zero test gives the same answer
        // either way.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            {
                MethodTrace.enter(73619);
                MethodTrace.exit(73619);
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                MethodTrace.enter(73620);
                MethodTrace.exit(73620);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                MethodTrace.enter(73621);
                MethodTrace.exit(73621);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                MethodTrace.enter(73622);
                COUNT.incrementAndGet();
                MethodTrace.exit(73622);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                MethodTrace.enter(73623);
                COUNT.decrementAndGet();
                MethodTrace.exit(73623);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                MethodTrace.enter(73624);
                MethodTrace.exit(73624);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                MethodTrace.enter(73625);
                MethodTrace.exit(73625);
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                MethodTrace.enter(73626);
                MethodTrace.exit(73626);
            }
        });
        MethodTrace.exit(73628);
    }

    public static boolean isForeground() {
        MethodTrace.enter(73630);
        // Example: after two resumes and one pause COUNT is 1, so this returns true even with the
        // test flag false.
        boolean shouldBeForeground = sForegroundForTest || COUNT.get() != 0;
        MethodTrace.exit(73630);
        return shouldBeForeground;
    }

    @VisibleForTesting
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void setForegroundForTest(boolean foreground) {
        MethodTrace.enter(73629);
        sForegroundForTest = foreground;
        MethodTrace.exit(73629);
    }

    public static Context wrap(Context context, @NonNull String tag) {
        MethodTrace.enter(73631);
        // Passes false as the clipboard flag.
        Context result = wrap(context, tag, false);
        MethodTrace.exit(73631);
        return result;
    }

    public static Context wrap(Context context, @NonNull String tag, boolean useClipboardManagerWhenForeground) {
        MethodTrace.enter(73632);
        // A context that is already a ShieldContext comes back unchanged, so repeated wrapping
        // never nests shields, and the tag and flag given here are ignored for it.
        if (context instanceof ShieldContext) {
            MethodTrace.exit(73632);
            return context;
        }
        ShieldContext shieldContext = new ShieldContext(context, tag, useClipboardManagerWhenForeground);
        MethodTrace.exit(73632);
        return shieldContext;
    }

    public Shield() {
        MethodTrace.enter(73627);
        MethodTrace.exit(73627);
    }
}
