/*
 * Splits epoch-millisecond timestamps into zero-padded calendar fields in the default time zone,
 * then builds short relative labels from them. relativeTime compares the field strings of now and
 * the given time from the year down to the day, so its output depends on the current clock and
 * time zone. relativeTimeFromString parses text and feeds the result to relativeTime.
 */
package com.solvilix.biz.reading.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateFormatter {

    /**
     * Used only by relativeTimeFromString. The input text must start with this year-month-day
     * hour:minute:second pattern.
     */
    private val parser: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    fun year(date: Long): String {
        return Calendar.getInstance().apply {
            timeInMillis = date
        }.let {
            "${it.get(Calendar.YEAR)}"
        }
    }

    fun month(date: Long): String {
        return Calendar.getInstance().apply {
            timeInMillis = date
        }.let {
            val month = it.get(Calendar.MONTH) + 1
            if (month < 10) "0$month" else "$month"
        }
    }

    fun dayOfMonth(date: Long): String {
        return Calendar.getInstance().apply {
            timeInMillis = date
        }.let {
            val day = it.get(Calendar.DAY_OF_MONTH)
            if (day < 10) "0$day" else "$day"
        }
    }

    fun hour(date: Long): String {
        return Calendar.getInstance().apply {
            timeInMillis = date
        }.let {
            val hour = it.get(Calendar.HOUR_OF_DAY)
            if (hour < 10) "0$hour" else "$hour"
        }
    }

    fun minute(date: Long): String {
        return Calendar.getInstance().apply {
            timeInMillis = date
        }.let {
            val min = it.get(Calendar.MINUTE)
            if (min < 10) "0$min" else "$min"
        }
    }

    fun second(date: Long): String {
        return Calendar.getInstance().apply {
            timeInMillis = date
        }.let {
            val sec = it.get(Calendar.SECOND)
            if (sec < 10) "0$sec" else "$sec"
        }
    }

    fun relativeTime(date: Long): String {
        // Negative input, including the -1 returned after a failed parse, yields an empty label.
        if (date < 0) return ""
        val now = System.currentTimeMillis()
        val deltaTime = now - date
        val deltaSeconds = deltaTime / 1000
        // Times in the future give a negative delta, so they also land here.
        if (deltaSeconds <= 60) return "刚刚"
        val deltaMinutes = deltaSeconds / 60
        if (deltaMinutes < 60) {
            return "${deltaMinutes}分钟前"
        }
        val nowYear = year(now)
        val nowMonth = month(now)
        val nowDay = dayOfMonth(now)
        val nowHour = hour(now)
        val nowMinute = minute(now)
        val nowSecond = second(now)

        val year = year(date)
        val month = month(date)
        val day = dayOfMonth(date)
        val hour = hour(date)
        val minute = minute(date)
        val second = second(date)

        // 不在同一年
        if (nowYear != year) {
            return "$year-$month-$day"
        }

        // 同一年但不在同一月
        if (nowMonth != month) {
            return "$month-$day"
        }

        // 同一月但不在一天
        if (nowDay != day) {
            // This line is only reached within the same month, so a date on the last day of the
            // previous month shows as month-day rather than yesterday. For example, now on the
            // 15th and a date on the 14th gives a difference of 1.
            val deltaDay = nowDay.toInt() - day.toInt()
            if (deltaDay == 1) {
                return "昨天 $hour:$minute"
            }
            return "$month-$day"
        }
        // At this point the time is on the same calendar day and at least an hour old, so the
        // result is at least 1. For example, 150 minutes ago is 9000 s, which gives 2 hours.
        val deltaHours = deltaSeconds / 3600
        return "${deltaHours}小时前"
    }

    fun relativeTimeFromString(date: String): String {
        val time = try {
            parser.parse(date)!!.time
        } catch (e: Exception) {
            e.printStackTrace()
            -1L
        }
        return relativeTime(time)
    }
}
