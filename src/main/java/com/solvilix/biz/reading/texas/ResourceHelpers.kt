/*
 * Internal helpers that resolve a color resource through ContextCompat and convert dp to pixels;
 * the internal functions only forward to the private ones.
 */
package com.solvilix.biz.reading.texas

import android.content.Context
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

@ColorInt
private fun getColorCompat(context: Context, res: Int): Int {
    return ContextCompat.getColor(context, res)
}

private fun dimensionToPixels(context: Context, unit: Float): Float {
    // Scales by display density, so 1.5 dp at density 2.0 gives 3.0 px, returned unrounded as a
    // Float.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, unit, context.resources.displayMetrics)
}

internal fun getColor(context: Context, res: Int): Int {
    return getColorCompat(context, res)
}

internal fun dpToPx(context: Context, value: Float): Float {
    return dimensionToPixels(context, value)
}
