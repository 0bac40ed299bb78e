/*
 * Formats the title and position as one line; bind and setProgress do the same, and a null or
 * empty title leaves only the count, such as "2/5".
 */
package com.solvilix.biz.conch.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** "Title  2/5": where the learner is among a page's questions. */
class ProgressTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun bind(title: String?, current: Int, total: Int) = setProgress(title, current, total)

    fun setProgress(title: String?, current: Int, total: Int) {
        text = if (title.isNullOrEmpty()) "$current/$total" else "$title  $current/$total"
    }
}
