/*
 * Decides whether the calling process is the app's main process. It scans /proc through
 * ProcessUtils and compares this pid's cmdline name with the package name, and each call rescans
 * every process.
 */
package com.solvilix.lib.shield.privacy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.SparseArrayCompat;

import com.solvilix.lib.anr.mt.MethodTrace;

public class SentryHook {

    public static boolean isForegroundImportance(Context context) {
        MethodTrace.enter(73676);
        Log.d("SentryHook", "call isForegroundImportance");
        SparseArrayCompat<ProcessUtils.ProcessInfo> appProcesses = ProcessUtils.getAppProcesses();
        final int myPid = android.os.Process.myPid();
        Log.d("SentryHook", "my pid: " + myPid);
        boolean res = false;
        if (appProcesses.containsKey(myPid)) {
            ProcessUtils.ProcessInfo processInfo = appProcesses.get(myPid);
            Log.d("SentryHook", "proc name: " + (processInfo != null ? processInfo.name : "null"));
            // Only an exact match counts: for package "app.name", a process named "app.name:push"
            // gives false, as does a pid missing from the map.
            if (processInfo != null && TextUtils.equals(context.getPackageName(), processInfo.name)) {
                res = true;
            }
        }
        Log.d("SentryHook", "return " + res);
        MethodTrace.exit(73676);
        return res;
    }

    public SentryHook() {
        MethodTrace.enter(73675);
        MethodTrace.exit(73675);
    }
}
