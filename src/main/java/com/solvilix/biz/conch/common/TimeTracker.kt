/*
 * Measures elapsed time on the main looper and passes it in whole seconds to an upload callback.
 * start stamps the clock and schedules a repeating tick, each tick calls flush, and stop cancels
 * the tick and flushes once more. flush turns the time since the last stamp into seconds, adds any
 * requeued seconds and passes the total out. If the upload reports failure or throws, that total
 * goes back into pendingSeconds.
 */
package com.solvilix.biz.conch.common

import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * 学习时间追踪。
 * start 后每 [intervalMillis] 毫秒结算一次距上次结算的秒数（连同待重传秒数）并交给上传回调；
 * stop 时再结算一次。
 *
 * 回调契约（onUploadSeconds）：
 *   - 入参 seconds：本轮待上传秒数
 *   - ack=true：本轮秒数已被消费，不再重传
 *   - ack=false / 抛异常：本轮秒数还原进 pendingSeconds，下一轮与新秒数一并上传
 *
 * ack=false 时通过 handler.post 切回主线程再修改 pendingSeconds。
 */
class TimeTracker private constructor(
    private val onUploadSeconds: ((Int, (Boolean) -> Unit) -> Unit)?,
    /**
     * 同步上传通道：结算后直接调用，抛异常时本轮秒数还原进 pendingSeconds。
     */
    private val onUploadSyncSeconds: ((Int) -> Unit)?,
    private val intervalMillis: Long,
) {

    /**
     * The public constructor fills only the async callback, which leaves the sync channel null.
     */
    constructor(
        intervalMillis: Long = 30000L,
        onUploadSeconds: (Int, (Boolean) -> Unit) -> Unit,
    ) : this(onUploadSeconds, null, intervalMillis)

    private companion object

    private val handler = Handler(Looper.getMainLooper())

    /** 上一次结算（或 start）时的时间戳（毫秒），用于计算本轮实际间隔。 */
    private var lastTickMillis: Long = 0

    /**
     * 待重传的秒数：上传失败时还原进来，下次结算时与新秒数一并上传。
     */
    private var pendingSeconds = 0
    private var running = false

    private val tickRunnable = object : Runnable {
        override fun run() {
            if (!running) return
            flush()
            handler.postDelayed(this, intervalMillis)
        }
    }

    /**
     * 计算本轮实际累积秒数并触发一次上传。
     *
     * 两条上传通道：
     *   - onUploadSeconds 非空：异步回调，ack=false 或抛异常时还原进 pendingSeconds
     *   - 否则 onUploadSyncSeconds 非空：同步调用，抛异常时还原进 pendingSeconds
     *
     * 两者都为 null 时本轮秒数被丢弃。
     */
    private fun flush() {
        // 未 start 过（lastTickMillis == 0）时不结算
        if (lastTickMillis == 0L) {
            return
        }
        val diffMillis = System.currentTimeMillis() - lastTickMillis
        // The stamp moves forward before the checks below. Any interval that is dropped is
        // therefore lost rather than carried into the next tick.
        lastTickMillis = System.currentTimeMillis()
        // 时钟回拨等导致间隔非正时丢弃本轮
        if (diffMillis <= 0) {
            return
        }
        // 四舍五入到秒，避免不足 1 秒的间隔被截断丢弃
        val seconds = Math.round(diffMillis / 1000.0).toInt()
        if (seconds == 0) return
        pendingSeconds += seconds

        val toUpload = pendingSeconds
        // pending is zeroed before the callback runs, so a requeue of toUpload adds onto whatever
        // builds up later instead of doubling.
        pendingSeconds = 0

        val upload = onUploadSeconds
        if (upload != null) {
            // 异步通道：把本次秒数交给外部，由外层回调成功/失败。
            try {
                upload(toUpload) { ack ->
                    if (!ack) {
                        // ack = false：把秒数还原进 pending，等下次结算再上传。
                        handler.post { pendingSeconds += toUpload }
                        Log.w("ConchTimeTracker", "uploadSeconds ack=false, requeue=$toUpload")
                    }
                }
            } catch (e: Exception) {
                Log.w("ConchTimeTracker", "uploadSeconds threw, requeue=$toUpload", e)
                pendingSeconds += toUpload
            }
        } else {
            // 同步通道：直接调用，失败时秒数还原进 pending。
            onUploadSyncSeconds?.let { uploadSync ->
                try {
                    uploadSync(toUpload)
                } catch (e: Exception) {
                    Log.w("ConchTimeTracker", "uploadSeconds (sync) failed, requeue=$toUpload", e)
                    pendingSeconds += toUpload
                }
            }
        }
    }

    fun start() {
        if (running) return
        running = true
        // Stamping the clock here means time between stop and start is not counted. Any
        // pendingSeconds left over from earlier still carries over.
        lastTickMillis = System.currentTimeMillis()
        handler.postDelayed(tickRunnable, intervalMillis)
    }

    fun stop() {
        if (!running) return
        running = false
        handler.removeCallbacks(tickRunnable)
        flush()
    }
}
