/*
 * Date helpers that create a new SimpleDateFormat on each call, using the default locale and the
 * given time zone, which defaults to the device's zone.
 */
package util2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Date.format2(dateFormat: String, timeZone: TimeZone = TimeZone.getDefault()): String {
    val simpleDateFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
    simpleDateFormat.timeZone = timeZone
    return simpleDateFormat.format(this)
}

/**
 * The default pattern has no zone field, so the timeZone argument decides the instant. Text that
 * fails to parse from its start throws ParseException.
 */
fun String.parse2(dateFormat: String = "yyyy-MM-dd'T'HH:mm:ss", timeZone: TimeZone = TimeZone.getDefault()): Date {
    val simpleDateFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
    simpleDateFormat.timeZone = timeZone
    return simpleDateFormat.parse(this)
}
