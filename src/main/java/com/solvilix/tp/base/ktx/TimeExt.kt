package com.solvilix.tp.base.ktx

import util2.parse2

/**
 * Times of the live rooms: the server sends "yyyy-MM-dd'T'HH:mm:ss" in local time.
 */
object TimeExt {

    /** Milliseconds from now until the given time; 0 once it has passed. */
    fun remainingMillis(dateTime: String): Long =
        (dateTime.parse2().time - System.currentTimeMillis()).coerceAtLeast(0)

    /** "HH:mm:ss" of a number of seconds; hours go past 23. */
    fun formatSeconds(seconds: Int): String =
        String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
}
