package com.solvilix.biz.reading.extensions

import android.content.res.Resources

/**
 * dp and pixel conversion against the system display metrics, for code that has no Context at
 * hand.
 */
object Dimensions {

    fun dp(value: Int): Float = value.toFloat()

    fun toPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
