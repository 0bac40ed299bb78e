/*
 * Scales a bitmap down until its estimated pixel memory fits a byte limit, returning a filtered
 * scaled copy.
 */
package com.solvilix.biz.reading.utils

import android.graphics.Bitmap
import android.os.Build

object BitmapUtil {
    fun compressBitmap(oldBitmap: Bitmap, maxMemory: Int): Bitmap {
        val srcWidth = oldBitmap.width
        val srcHeight = oldBitmap.height
        val config: Bitmap.Config? = oldBitmap.config
        // Bytes per pixel drive the memory estimate; unknown configs count as 1, and RGBA_F16
        // counts as 8 on API 26 and above.
        val bitesPerPixel = when (config) {
            Bitmap.Config.ARGB_8888 -> {
                4
            }
            Bitmap.Config.ARGB_4444 -> {
                2
            }
            Bitmap.Config.RGB_565 -> {
                2
            }
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (Bitmap.Config.RGBA_F16 == oldBitmap.config) 8 else 1
                } else {
                    1
                }
            }
        }
        // Example: 1000x1000 ARGB_8888 with maxMemory 2,000,000 starts at 4,000,000 bytes and
        // stops at quality 70, giving 700x700 (1,960,000).
        var quality = 100
        var targetWidth = srcWidth
        var targetHeight = srcHeight
        // 每次缩小5%，直到占用内存不超过上限
        while (quality > 5 && targetWidth * targetHeight * bitesPerPixel > maxMemory) {
            // The scale is always taken from the source size, not the previous step, and is
            // clamped to at least 1 pixel; the loop also ends at quality 5 even if the limit is
            // still exceeded.
            quality -= 5
            val scale: Float = quality / 100f
            targetHeight = (scale * srcHeight).toInt().coerceAtLeast(1)
            targetWidth = (srcWidth * scale).toInt().coerceAtLeast(1)
        }
        return Bitmap.createScaledBitmap(oldBitmap, targetWidth, targetHeight, true)
    }
}
