/*
 * Color helpers that build an ARGB int from a fractional alpha, tint the first match of a
 * substring in a SpannableString, and parse color strings with a gray fallback.
 */
package app.widget.util

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.lang.Math as MathUtils

class ColorUtils {
    companion object {
        // Clamps the alpha to 0..255 and puts it in the top byte of the color
        @JvmStatic
        fun withAlpha(alpha: Float, color: Int): Int {
            // Example: alpha 0.5 gives 127 because the value is truncated, and alpha 1.2 clamps to
            // 255. The input color's own alpha byte is masked off.
            val newAlpha = MathUtils.min(255, MathUtils.max(0, (255 * alpha).toInt()))
            return (newAlpha shl 24) + (color and 0xFFFFFF)
        }

        @JvmStatic
        fun highlightText(
            context: Context,
            fullText: String,
            targetText: String,
            @ColorRes colorRes: Int
        ): SpannableString {
            val spannable = SpannableString(fullText)

            // Only the first occurrence is tinted. With no match the text is returned without a
            // span.
            val startIndex = fullText.indexOf(targetText)
            if (startIndex != -1) {
                val endIndex = startIndex + targetText.length
                val color = ContextCompat.getColor(context, colorRes)
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return spannable
        }

        @JvmStatic
        fun safeParseColor(color: String): Int {
            // Whitespace around the string is trimmed. Any parse failure is logged and returns
            // Color.GRAY, so callers get a color in every case.
            return try {
                Color.parseColor(color.trim())
            } catch (e: Exception) {
                e.printStackTrace()
                Color.GRAY
            }
        }
    }
}
