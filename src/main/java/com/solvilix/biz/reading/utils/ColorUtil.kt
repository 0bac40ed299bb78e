/*
 * Rewrites the alpha byte of packed ARGB colors and keeps the RGB bits.
 */
package com.solvilix.biz.reading.utils

import kotlin.math.max
import kotlin.math.min

object ColorUtil {
    /**
     * 设置颜色的透明度
     */
    fun withAlpha(alpha: Float, color: Int): Int {
        return min(255, max(0, (alpha * 255).toInt())) shl 24 or (color and 0x00FFFFFF)
    }

    /**
     * 按比例缩放颜色原有的透明度
     */
    fun scaleAlpha(factor: Float, color: Int): Int {
        // Masking through Long keeps the top byte unsigned. For 0x80FF0000 and factor 0.5, origin
        // is 128, which gives alpha 64 and 0x40FF0000.
        val origin = (color.toLong() and 0xFF000000L) shr 24
        val alpha = (factor * origin).toInt()
        return min(255, max(0, alpha)) shl 24 or (color and 0x00FFFFFF)
    }
}
