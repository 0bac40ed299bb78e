package com.solvilix.biz.course.common.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The day of dateDue (an ISO date or date-time) as yyyy-MM-dd; this date's day when dateDue is
 * empty or can't be read.
 */
fun Date.formatDate(pattern: String = "yyyy-MM-dd", dateDue: String? = null): String {
    val out = SimpleDateFormat(pattern, Locale.CHINA)
    if (dateDue.isNullOrBlank()) return out.format(this)
    return try {
        out.format(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(dateDue.take(10))!!)
    } catch (e: Exception) {
        out.format(this)
    }
}
