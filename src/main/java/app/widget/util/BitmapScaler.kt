/*
 * Shrinks a bitmap so that its estimated byte size fits a limit, trying smaller and smaller
 * uniform scales.
 */
package app.widget.util

import android.graphics.Bitmap
import android.os.Build

object BitmapScaler {
    fun scaleToLimit(oldBitmap: Bitmap, limit: Int): Bitmap {
        var percent = 100
        val width = oldBitmap.width
        val height = oldBitmap.height
        // Bytes per pixel come from the config: RGBA_F16 counts as 8 on API 26 and up, and any
        // other unlisted config counts as 1.
        val perPixelBytes = when (oldBitmap.config) {
            Bitmap.Config.ARGB_8888 -> 4
            Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
            else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Bitmap.Config.RGBA_F16 == oldBitmap.config) 8 else 1
        }
        var targetW = width
        var targetH = height
        // Shrink in 5% steps until the byte size fits the limit, stopping at 5%
        while (percent > 5 && targetW * targetH * perPixelBytes > limit) {
            percent -= 5
            val scale = percent / 100.0f
            // Example: a 1000x1000 ARGB_8888 bitmap with a limit of 1,000,000 stops at 50%,
            // because 500x500x4 = 1,000,000. Each step scales from the original size, and no side
            // drops below 1.
            targetH = (scale * height).toInt().coerceAtLeast(1)
            targetW = (width * scale).toInt().coerceAtLeast(1)
        }
        // At 5% the loop stops whatever the byte size is, so the result can still be larger than
        // the limit.
        return Bitmap.createScaledBitmap(oldBitmap, targetW, targetH, true)
    }

}
