/*
 * Carries countdown display data: a visibility flag, hour, minute and second strings, and the
 * countdown in milliseconds.
 */
package com.solvilix.biz.broadcast.detail.components.timer

import com.solvilix.base.http.Model

data class VModelCountTimer(
    val isVisible: Boolean,
    val timeHour: String,
    val timeMin: String,
    val timeSecond: String,
    val countDownMill: Long // 单位毫秒
) : Model()
