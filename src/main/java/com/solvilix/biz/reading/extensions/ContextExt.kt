/*
 * Two Context helpers: one reports whether a process named exactly after this app's package is at
 * foreground importance, and the other shows a short toast through the application context.
 */
package com.solvilix.biz.reading.extensions

import android.app.ActivityManager
import android.content.Context
import android.widget.Toast

fun Context.isAppInForeground(): Boolean {
    val packageName = packageName
    val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val runningApps = am.runningAppProcesses
    // A null or empty process list gives false.
    if (runningApps != null && runningApps.isNotEmpty()) {
        for (procInfo in runningApps) {
            if (procInfo.processName == packageName &&
                procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            ) {
                return true
            }
        }
    }
    return false
}

fun Context.showToast(message: String) {
    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
}
