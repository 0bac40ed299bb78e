/*
 * Two equal-width text buttons side by side; a click calls onPrev or onNext when one is set, and
 * only the next button can be disabled.
 */
package com.solvilix.biz.phoneme.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** The bottom bar of the lesson pages: a previous and a next button. */
class NavBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val btnPrev = TextView(context).apply { text = "上一步"; gravity = Gravity.CENTER }
    private val btnNext = TextView(context).apply { text = "下一步"; gravity = Gravity.CENTER }

    /**
     * Renaming the JVM setter keeps it from clashing with the explicit setOnPrev function, which
     * would compile to the same signature; the same holds for onNext below.
     */
    @set:JvmName("assignOnPrev")
    var onPrev: (() -> Unit)? = null

    @set:JvmName("assignOnNext")
    var onNext: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        // Width 0 with weight 1 for both buttons splits the bar in half.
        addView(btnPrev, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(btnNext, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        btnPrev.setOnClickListener { onPrev?.invoke() }
        btnNext.setOnClickListener { onNext?.invoke() }
    }

    fun setOnPrev(listener: () -> Unit) {
        onPrev = listener
    }

    fun setOnNext(listener: () -> Unit) {
        onNext = listener
    }

    fun setNextEnabled(enabled: Boolean) {
        btnNext.isEnabled = enabled
    }
}
