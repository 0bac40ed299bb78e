package util.date

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.ceil

/**
 * parse date from [YYYY-MM-DD] format
 */
fun parseDate(date: String): Date {
    // Parses leniently in the device time zone; unparseable input returns the current moment.
    val format: DateFormat = SimpleDateFormat("yyyy-MM-dd")
    return try {
        format.parse(date)
    } catch (e: ParseException) {
        e.printStackTrace()
        Date()
    }
}

fun addDaysFromNow(total: Int, done: Int, step: Int): Date {
    // dayCount is rounded to get the next day until the task is done
    // for example:
    // if dayCount is 0, use today
    // if dayCount is 3.2, use 4-days from now
    val dayCount = ceil((total - done) * 1.0 / step).toInt()
    val calendar = Calendar.getInstance()
    calendar.time = Date()
    calendar.add(Calendar.DAY_OF_YEAR, dayCount)
    return calendar.time
}

/**
 * Counts from the given date instead of now; total 10, done 3, step 2 adds ceil(3.5) = 4 days.
 */
fun addDaysFromDate(today: Date, total: Int, done: Int, step: Int): Date {
    val dayCount = ceil((total - done) * 1.0 / step).toInt()
    val calendar = Calendar.getInstance()
    calendar.time = today
    calendar.add(Calendar.DAY_OF_YEAR, dayCount)
    return calendar.time
}
