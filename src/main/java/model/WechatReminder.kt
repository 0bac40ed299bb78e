package model

/**
 * The daily WeChat reminder; timePoint is the minute of the day it is sent.
 */
data class WechatReminder(
    val enabled: Boolean,
    val timePoint: Int,
) {
    val reminderMinutes: Int
        get() = timePoint
}
