package db

import com.solvilix.biz.phoneme.common.TimeTracker

/**
 * Study time of the phoneme pages across app and page changes: going to the background reports and
 * stops the running TimeTracker; the pages start it again in onStart.
 */
object StudyTimer {
    @Volatile
    var isPaused: Boolean = false
        private set

    fun onAppForeground() {
        isPaused = false
    }

    fun onAppBackground() {
        isPaused = true
        TimeTracker.stop()
    }

    fun onPagePause() {
        pause()
    }

    fun pause() {
        isPaused = true
    }
}
