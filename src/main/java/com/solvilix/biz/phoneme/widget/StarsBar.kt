/*
 * Shows a score as filled and hollow stars, always five in total.
 */
package com.solvilix.biz.phoneme.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Five stars showing the score of a practice attempt. */
class StarsBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setStars(stars: Int) {
        // Out-of-range scores are clamped: 3 gives ★★★☆☆, 7 gives five filled stars, and -1 gives
        // five hollow ones.
        val n = stars.coerceIn(0, MAX)
        text = "★".repeat(n) + "☆".repeat(MAX - n)
    }

    private companion object {
        const val MAX = 5
    }
}
