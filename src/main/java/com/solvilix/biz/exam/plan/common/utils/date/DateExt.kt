package com.solvilix.biz.exam.plan.common.utils.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The day of this date, e.g. 2026-12-17, as the exam plan pages key their daily data.
 */
fun Date.formatDate(): String {
    return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(this)
}

/**
 * The server time dateString (2020-02-07T08:00:00Z, fractions allowed) told relative to this date:
 * 刚刚, x分钟前, x小时前, 昨天, else its day (MM-dd this year, yyyy-MM-dd before). An unreadable
 * string is returned as it is.
 */
fun Date.toPrettyDate(dateString: String): String {
    val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    val date = try {
        parser.parse(dateString)
    } catch (e: Exception) {
        null
    } ?: return dateString
    val minutes = (time - date.time) / 60000
    return when {
        minutes < 1 -> "刚刚"
        minutes < 60 -> "${minutes}分钟前"
        minutes < 24 * 60 && formatDate() == date.formatDate() -> "${minutes / 60}小时前"
        Date(time - 24 * 3600 * 1000L).formatDate() == date.formatDate() -> "昨天"
        formatDate().substring(0, 4) == date.formatDate().substring(0, 4) ->
            SimpleDateFormat("MM-dd", Locale.US).format(date)
        else -> date.formatDate()
    }
}
