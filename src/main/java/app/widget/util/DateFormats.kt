/*
 * Date checks against the current year and day, plus relative-time text: minutes or hours ago,
 * yesterday with a time, month-day within this year, or the full date. The formatters are shared
 * companion fields that are reused on every call.
 */
package app.widget.util

import android.text.TextUtils
import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateFormats {
    companion object {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

        val monthDayFormat = SimpleDateFormat("MM-dd", Locale.CHINA)

        private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

        private val timeFormat = SimpleDateFormat("HH:mm", Locale.CHINA)
        @JvmStatic
        fun isThisYear(date: Date): Boolean {
            // The current year is read before the calendar is set to the given date, so one
            // instance serves both reads.
            val calendar = Calendar.getInstance()
            val currentYear = calendar[Calendar.YEAR]
            calendar.time = date
            val yearOfDate = calendar[Calendar.YEAR]
            return currentYear == yearOfDate
        }
        @JvmStatic
        fun isToday(date: Long): Boolean {
            return DateUtils.isToday(date)
        }

        @JvmStatic
        fun isYesterday(date: Date): Boolean {
            // Compares the yyyy-MM-dd text of the date with that of now minus one day, so the time
            // of day is ignored.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, -1)
            val yesterday = calendar.time
            return TextUtils.equals(dateFormat.format(yesterday), dateFormat.format(date))
        }

        @JvmStatic
        fun formatRelativeTime(date: Date?): String {
            val timeMillis = date?.time ?: -1L
            // A null date, or one before the epoch, gives an empty string.
            if (timeMillis < 0) return ""
            // diff is in seconds. For example, 300 s gives "5分钟前" and 7200 s gives "2小时前". A
            // future date makes diff negative and falls into the first case.
            val diff = (System.currentTimeMillis() - timeMillis) / 1000
            if (diff <= 60) return "刚刚"
            if (diff / 60 < 60) return "${diff / 60}分钟前"
            if (diff / 3600 < 24) return "${diff / 3600}小时前"
            if (isYesterday(date!!)) return "昨天 ${timeFormat.format(date)}"
            if (isThisYear(date)) return monthDayFormat.format(date)
            return dateFormat.format(date)
        }

        @JvmStatic
        fun formatRelativeTimeString(dateStr: String?): String {
            var result: String
            result = try {
                // The string is parsed as yyyy-MM-dd HH:mm:ss. A null string gives an empty
                // result, and so does a parse failure.
                formatRelativeTime(dateStr?.let { dateTimeFormat.parse(it) }).toString()
            } catch (e: Exception) {
                ""
            }
            return result
        }
    }
}
