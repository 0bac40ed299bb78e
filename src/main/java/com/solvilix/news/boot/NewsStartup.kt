package com.solvilix.news.boot

import android.os.SystemClock

/**
 * Main-process start after boot; not run during a hot reload.
 */
object NewsStartup {
    var startUptimeMillis: Long = 0L
        private set

    fun start() {
        startUptimeMillis = SystemClock.uptimeMillis()
    }
}
