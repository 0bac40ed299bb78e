package startup

import android.os.SystemClock

/**
 * Startup work of the main process, run by StartupInitializer at boot.
 */
class StartupTasks {

    fun start() {
        startedAtMillis = SystemClock.elapsedRealtime()
    }

    companion object {
        @Volatile
        @JvmStatic
        var startedAtMillis: Long = 0L
            private set
    }
}
