package com.solvilix.core.misc

import android.content.Context
import android.os.Build

/**
 * Tells whether the app runs on a Zhuoyitong education device, known by the maker or brand the
 * device reports.
 */
object ZhuoyitongChecker {
    private const val NAME = "zhuoyitong"

    fun isZhuoyitong(context: Context): Boolean {
        return Build.MANUFACTURER.orEmpty().lowercase().contains(NAME) ||
            Build.BRAND.orEmpty().lowercase().contains(NAME)
    }
}
