package com.solvilix.biz.exam.plan.common.util.format

import java.util.Locale

/**
 * Shows a byte count as a short size: 512B, 1.5K, 20.3M, 1.2G.
 */
object FileSizeFormatter {

    @JvmStatic
    fun format(size: Long): String {
        val kb = 1024.0
        val mb = kb * 1024
        val gb = mb * 1024
        return when {
            size >= gb -> String.format(Locale.US, "%.1fG", size / gb)
            size >= mb -> String.format(Locale.US, "%.1fM", size / mb)
            size >= kb -> String.format(Locale.US, "%.1fK", size / kb)
            else -> "${size}B"
        }
    }
}
