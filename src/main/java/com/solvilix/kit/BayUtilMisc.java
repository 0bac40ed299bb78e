package com.solvilix.kit;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

import process.ProcessUtils;

/**
 * Small helpers about the process the app runs in.
 */
public class BayUtilMisc {

    /**
     * The name of the process this code runs in: the running-process entry for this pid, or, when
     * the system lists none, the name the process was started with.
     */
    public static String getProcessName(Context context) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes =
                    am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return ProcessUtils.getProcessName();
    }

    public static String getCurrentProcessName(Context context) {
        return getProcessName(context);
    }
}
