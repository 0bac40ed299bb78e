/*
 * Keeps app_name and remind_time fixed after construction, while status is a var and can be
 * changed in place.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class SystemRemindSetting(
        val app_name: String,
        val remind_time: String,
        var status: Int
)
