/*
 * A text view with a fixed label that wraps a plain Kotlin lambda in its click listener.
 */
package com.solvilix.biz.conch.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The button that opens the read-aloud guide. */
class RecordingTipsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        text = "跟读技巧"
    }

    /**
     * A view holds one click listener, so each call replaces the earlier one.
     */
    fun setOnClick(listener: () -> Unit) {
        setOnClickListener { listener() }
    }
}
