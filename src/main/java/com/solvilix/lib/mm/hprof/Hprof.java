/*
 * Wraps native routines that dump, parse, shrink and zip heap profile files. dumpHprof sets the
 * native output path and locks the heap. It then forks: the child writes the dump with
 * Debug.dumpHprofData, while the parent unlocks the heap and waits on the child's pid. The parse,
 * shrink and zip methods share one pattern: return false if the source file is missing, delete any
 * existing destination, then return the native call's result. The class cannot be instantiated and
 * is restricted to library use.
 */
package com.solvilix.lib.mm.hprof;

import android.os.Build;
import android.os.Debug;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.io.File;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Hprof {

    private Hprof() {
        MethodTrace.enter(76316);
        MethodTrace.exit(76316);
    }

    private static native void finishDump();

    private static native int forkDumpProcess();

    private static native boolean nativeLockHeap(int version);

    private static native boolean nativeParseHprof(String hprofPath, String reportPath, int Version, String manufacturer);

    private static native boolean nativeSetHprofOutputPath(String path);

    private static native boolean nativeShrinkHprof(String origin, String dest);

    private static native boolean nativeUnlockHeap();

    private static native boolean nativeZipHprof(String origin, String dest);

    private static native void wait(int pid);

    private static void logDebug(String log) {
        MethodTrace.enter(76324);
        Log.d("BayMMJ", log);
        MethodTrace.exit(76324);
    }

    private static void logWarning(String log) {
        MethodTrace.enter(76325);
        Log.w("BayMMJ", log);
        MethodTrace.exit(76325);
    }

    /**
     * Returns early without forking if setting the output path or locking the heap fails. If the
     * fork itself fails, the heap is unlocked before returning.
     */
    public static void dumpHprof(@NonNull String path) {
        MethodTrace.enter(76317);
        if (!nativeSetHprofOutputPath(path)) {
            logDebug("init hprof dumper failed");
            MethodTrace.exit(76317);
            return;
        }
        File file = new File(path);
        // Removes any earlier file at the path; the logged value is false when there was nothing
        // to delete.
        logDebug("delete heap file: " + file.delete());

        // step1: 锁住堆
        if (!nativeLockHeap(Build.VERSION.SDK_INT)) {
            logWarning("lock heap failed");
            MethodTrace.exit(76317);
            return;
        }

        // step2: 创建子进程执行 dump
        int pid = forkDumpProcess();
        // A negative pid means the fork failed, so the lock taken above is released before giving
        // up.
        if (pid < 0) {
            nativeUnlockHeap();
            logWarning("fork dump process failed");
            MethodTrace.exit(76317);
            return;
        }

        // 子进程直接执行 dump
        if (pid == 0) {
            try {
                Debug.dumpHprofData(path);
            } catch (Throwable ignore) {
            }
            finishDump();
        } else {
            // 父进程等待子进程dump结束
            nativeUnlockHeap();
            wait(pid);
        }
        MethodTrace.exit(76317);
    }

    public static boolean parseHprofReport(String hprofPath, String reportPath) {
        MethodTrace.enter(76326);
        logDebug("parse hprof");
        File hprof = new File(hprofPath);
        if (!hprof.exists()) {
            logWarning("hprof isn't exist!");
            MethodTrace.exit(76326);
            return false;
        }
        File report = new File(reportPath);
        logDebug("delete report: " + report.delete());
        // Passes the SDK level and the device manufacturer to the native parser along with both
        // paths.
        boolean res = nativeParseHprof(hprofPath, reportPath, Build.VERSION.SDK_INT, Build.MANUFACTURER);
        MethodTrace.exit(76326);
        return res;
    }

    public static boolean shrinkHprofFile(String origin, String dest) {
        MethodTrace.enter(76327);
        logDebug("shrink hprof");
        File src = new File(origin);
        if (!src.exists()) {
            logWarning("hprof isn't exist!");
            MethodTrace.exit(76327);
            return false;
        }
        File dst = new File(dest);
        // Deleting the old destination first means a file left by an earlier run is not kept if
        // the native shrink writes nothing.
        logDebug("delete shrank hprof: " + dst.delete());
        boolean res = nativeShrinkHprof(origin, dest);
        MethodTrace.exit(76327);
        return res;
    }

    public static boolean zipHprofFile(String origin, String dest) {
        MethodTrace.enter(76328);
        logDebug("zip hprof");
        File so = new File(origin);
        if (!so.exists()) {
            logWarning("hprof isn't exist!");
            MethodTrace.exit(76328);
            return false;
        }
        File zo = new File(dest);
        // Any existing archive at the destination is removed before the native zip runs.
        logDebug("delete dest zip hprof: " + zo.delete());
        boolean res = nativeZipHprof(origin, dest);
        MethodTrace.exit(76328);
        return res;
    }
}
