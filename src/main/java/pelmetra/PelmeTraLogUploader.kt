/*
 * Tracks the app moving between background and foreground and uploads logs on a warm return.
 * onBackground stamps the current time, and onForeground uploads only when the cached "bbqufu"
 * plan reads "enable" and more than 30 minutes have passed since that stamp. The stamp lives in
 * the companion object, so it is shared by every instance. The companion also offers static calls
 * to refresh the plan and to upload directly.
 */
package pelmetra

import abtest.AbTestHelper
import android.app.Activity
import android.content.Context
import app.lifecycle.AppForegroundObserver
import logging.Logger

/**
 * 热启动日志上传监听器
 * 处理应用热启动时的日志上传逻辑,包括从后台超过30分钟后重新回到前台的场景
 */
class PelmeTraLogUploader : AppForegroundObserver.ForegroundListener {

    companion object {
        private const val TAG = "PelmeTraLogUpload"
        /** 后台时间记录变量 */
        private var lastBackgroundTimeMillis: Long = 0

        /**
         * 从远端更新ABTest配置
         */
        @JvmStatic
        fun updateAbTestFromRemote(context: Context) {
            Logger.d(TAG, "updateAbTestFromRemote: updating ABTest for bbqufu")
            // Only requests the plan; shouldTriggerLogUpload reads the cached value, so the result
            // of this request affects later foreground checks.
            AbTestHelper.requestPlan(context, "bbqufu")
        }

        /**
         * 触发日志上传
         */
        @JvmStatic
        fun triggerLogUpload(activity: Activity) {
            Logger.d(TAG, "triggerLogUpload: triggering log upload")
            LogUploadHelper.triggerLogUpload(activity)
        }

    }

    /**
     * 判断后台时间是否超过指定阈值
     * @param thresholdMillis 阈值时间(毫秒),默认30分钟
     * @return true 如果超过阈值，false 否则
     */
    private fun isBackgroundTimeExceeded(thresholdMillis: Long = 30 * 60 * 1000L): Boolean {
        // Example: with the default threshold of 1,800,000 ms, a return 1,800,000 ms after going
        // to background is not over the limit, because the check is a strict greater-than, while
        // 1,800,001 ms is.
        if (lastBackgroundTimeMillis == 0L) {
            Logger.d(TAG, "isBackgroundTimeExceed: no background time recorded")
            return false
        }
        val currentTime = System.currentTimeMillis()
        // If the clock is set back, the duration can be negative and the result is false.
        val backgroundDuration = currentTime - lastBackgroundTimeMillis
        val exceeded = backgroundDuration > thresholdMillis
        Logger.d(
            TAG,
            "isBackgroundTimeExceed: background duration ${backgroundDuration}ms, threshold ${thresholdMillis}ms, exceeded: $exceeded"
        )
        return exceeded
    }

    /**
     * 记录当前时间作为后台时间
     */
    private fun recordBackgroundTime() {
        lastBackgroundTimeMillis = System.currentTimeMillis()
        Logger.d(TAG, "recordBackgroundTime: recorded background time $lastBackgroundTimeMillis")
    }

    /**
     * 判断是否需要触发热启动日志上传
     * 根据ABTest配置和后台时间判断
     * @return true 如果需要上传日志，false 否则
     */
    private fun shouldTriggerLogUpload(context: Context): Boolean {
        // 1. 首先检查当前ABTest组是否为"enable"
        val abTestGroup = AbTestHelper.getCachedPlan(context, "bbqufu", "disable")
        Logger.d(TAG, "shouldTriggerLogUpload: ABTest group is '$abTestGroup'")

        // The plan check comes first, so the background time is examined only when the plan is
        // enabled.
        if (abTestGroup != "enable") {
            Logger.d(TAG, "shouldTriggerLogUpload: ABTest not enabled, skip hot startup log upload")
            return false
        }

        // 2. 检查后台时间是否超过30分钟
        if (!isBackgroundTimeExceeded()) {
            Logger.d(
                TAG,
                "shouldTriggerLogUpload: background time not exceed 30 minutes, skip upload"
            )
            return false
        }

        Logger.d(TAG, "shouldTriggerLogUpload: all conditions met, should trigger hot startup log upload")
        return true
    }

    /**
     * 处理应用进入前台的事件
     * 当应用从后台回到前台时，调用此方法决定是否需要上传日志
     */
    override fun onForeground(activity: Activity?) {
        Logger.d(TAG, "onForeground: app returned to foreground")

        // 检查是否需要上传日志
        if (activity != null) {
            // A null activity skips both the check and the upload.
            if (shouldTriggerLogUpload(activity)) {
                Logger.d(TAG, "onForeground: triggering hot startup log upload")
                LogUploadHelper.triggerLogUpload(activity)
            } else {
                Logger.d(TAG, "onForeground: conditions not met, skipping log upload")
            }
        }
    }

    /**
     * 处理应用进入后台的事件
     * 当应用进入后台时，记录当前时间作为后台时间
     */
    override fun onBackground() {
        Logger.d(TAG, "onBackground: app moved to background")

        // 记录后台时间
        recordBackgroundTime()
    }
}
