/*
 * Static Java front to a native tracer. init calls nativeInit and marks the library loaded only
 * when it returns a non-zero handle, and every enter, exit, dump and release call does nothing
 * until then. The one-argument enter and exit, and dump(int), pass handle 0 to native code, while
 * the overloads that take a handle pass it through. Instrumented code in the other classes
 * brackets each method body with enter and exit calls using a numeric id.
 */
package com.solvilix.lib.anr.mt;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

/**
 * 用于监测 ANR
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@Keep
public class MethodTrace {

    /**
     * Set only by init; initForTest leaves it unchanged, so tracing stays off after a test init.
     */
    private static boolean sLoaded;

    public static void enter(int id) {
        if (sLoaded) {
            nativeEnter(0, id);
        }
    }

    public static void exit(int id) {
        if (sLoaded) {
            nativeExit(0, id);
        }
    }

    public static long init(Context context, String processName, String junkFilesPath) {
        // Volatile writes bracket nativeInit, and doNotCall reads this flag, which is true only
        // while init is running.
        MEM_BARRIER = true;
        long h = nativeInit(true, processName, junkFilesPath);
        MEM_BARRIER = false;
        sLoaded = h != 0;
        return h;
    }

    @VisibleForTesting
    public static long initForTest(Context context, String processName) {
        return nativeInit(false, "", "test build id 123456");
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void release(long handler) {
        if (sLoaded) {
            nativeRelease(handler);
        }
    }

    @VisibleForTesting
    public static native void test();


    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void dump(int id) {
        if (sLoaded) {
            nativeDump(0L, id);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void dump(long handler, int id) {
        if (sLoaded) {
            nativeDump(handler, id);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void enter(long handler, int id) {
        if (sLoaded) {
            nativeEnter(handler, id);
        }
    }

    public static void exit(long handler, int id) {
        if (sLoaded) {
            nativeExit(handler, id);
        }
    }

    private static native long nativeInit(boolean debug, String processName, String junkFilesPath);

    private static native void nativeRelease(long handler);

    private static native void nativeEnter(long handler, int id);

    private static native void nativeExit(long handler, int id);

    private static native void nativeDump(long handler, int id);


    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean doNotCall() {
        return MEM_BARRIER;
    }

    private static volatile boolean MEM_BARRIER;
}
