/*
 * Measures study time in whole seconds and reports it through an uploader built in init. start
 * launches a loop that flushes elapsed time every 30 seconds, and each flush moves the start mark
 * to now. stop flushes the remainder, cancels the loop and zeroes the mark. A startTimeMillis of
 * zero means not running, and both flush methods synchronize on the object while reading and
 * resetting it.
 */
package com.solvilix.biz.phoneme.common

import android.content.Context
import api.ApiServiceFactory
import com.solvilix.biz.phoneme.api.PhonemeApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 音标特训学习时长统计与上报。
 */
object TimeTracker {
    private var startTimeMillis: Long = 0L
    @Volatile
    private var uploader: suspend (Int) -> Unit = {}
    private var trackerJob: kotlinx.coroutines.Job? = null
    private val scope = CoroutineScope(Job() + Dispatchers.Default)

    /**
     * 初始化时长上报。
     */
    fun init(context: Context) {
        val api: PhonemeApiService = ApiServiceFactory.getPhonemeApiService(context.applicationContext)
        uploader = { usedTime ->
            try {
                api.postStudyTime(
                    mapOf(
                        "used_time" to usedTime,
                        "mode" to 5
                    )
                )
            } catch (_: Exception) {
            }
        }
    }

    /** 开始计时并每 30s 上报一次 */
    fun start() {
        // A second start while the loop exists is ignored, keeping the first start mark.
        if (trackerJob != null) return
        startTimeMillis = System.currentTimeMillis()
        trackerJob = scope.launch {
            while (true) {
                delay(30_000L)
                flushElapsed()
            }
        }
    }

    /** 上报剩余时长并停止计时 */
    fun stop() {
        flushElapsedBlocking()
        trackerJob?.cancel()
        trackerJob = null
        startTimeMillis = 0L
    }

    @Synchronized
    private fun flushElapsed() {
        if (startTimeMillis == 0L) return
        val now = System.currentTimeMillis()
        // Integer division drops fractions: 30.9 s elapsed reports 30, and because the mark moves
        // to now, the lost 0.9 s is not carried over.
        val elapsed = ((now - startTimeMillis) / 1000L).toInt()
        startTimeMillis = now
        if (elapsed > 0) {
            scope.launch { uploader(elapsed) }
        }
    }

    @Synchronized
    private fun flushElapsedBlocking() {
        if (startTimeMillis == 0L) return
        val now = System.currentTimeMillis()
        val elapsed = ((now - startTimeMillis) / 1000L).toInt()
        // Clearing the mark makes any later loop tick return early. The upload is still launched
        // on scope, so stop returns before it finishes.
        startTimeMillis = 0L
        if (elapsed > 0) {
            scope.launch { uploader(elapsed) }
        }
    }
}
