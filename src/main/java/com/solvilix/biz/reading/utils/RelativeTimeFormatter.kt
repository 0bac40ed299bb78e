/*
 * Turns two kinds of timestamps into display strings: epoch numbers become a Chinese
 * year-month-day date, and UTC date-time text becomes local date-time text. Both return an empty
 * string when the input is empty, out of range or unparsable.
 */
package com.solvilix.biz.reading.utils

import android.net.ParseException
import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 支持 2 种格式：
 * 1. unix 时间戳
 * 2. utc 时间戳
 */
object RelativeTimeFormatter {

    /**
     * Rejects non-positive values and any millisecond time whose year in the default calendar
     * falls outside 1970 to 9999.
     */
    private fun isValidTime(l: Long) =
        if (l <= 0) false
        else Calendar.getInstance().apply {
            timeInMillis = l
        }.run {
            val year = get(Calendar.YEAR)
            year in 1970..9999
        }

    /**
     * unix 时间戳转换成日期
     *
     * @param time:Long
     */
    fun formatDate(time: Long): String {
        if (time <= 0) return ""
        // Values below 10^12 are taken as seconds and scaled to milliseconds, so 1580000000
        // becomes 1580000000000. Larger values are used as milliseconds already.
        val seconds = if (time < 1e12) {
            if (time > Long.MAX_VALUE / 1000) {
                return ""
            } else time * 1000
        } else time
        if (!isValidTime(seconds)) return ""
        return try {
            val sdf = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).apply {
                timeZone = TimeZone.getDefault()
            }
            sdf.format(Date(seconds))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * utc 转换为本地时间
     *
     * 2020-02-07T08:00:00.000000Z
     */
    fun formatUtc(utcTime: String): String {
        try {
            if (TextUtils.isEmpty(utcTime)) {
                return ""
            }

            val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val date = try {
                // Only the leading date-time part is parsed, so the fraction and the trailing Z
                // are ignored. On a UTC+8 device, 2020-02-07T08:00:00.000000Z formats as
                // 2020-02-07 16:00:00.
                utcFormat.parse(utcTime)
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }

            val targetFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
                timeZone = TimeZone.getDefault()
            }

            return date?.time?.let {
                targetFormat.format(it)
            } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
