/*
 * Groups a user id, a code name, a reminder time string and an integer status.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class WechatRemindSetting(
    val codename: String,
    val remindTime: String,
    val status: Int,
    val userId: String
)
