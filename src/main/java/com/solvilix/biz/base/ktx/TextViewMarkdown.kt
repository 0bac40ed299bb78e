package com.solvilix.biz.base.ktx

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView

private val BOLD_MARK = Regex("\\*\\*(.+?)\\*\\*")

/**
 * Shows the view's own text with its markdown bold marks (**text**) rendered as bold and the marks
 * removed. Text without marks is left as it is.
 */
fun TextView.compatMarkdown() {
    val source = text?.toString() ?: return
    if (!BOLD_MARK.containsMatchIn(source)) {
        return
    }
    val builder = SpannableStringBuilder()
    var last = 0
    for (match in BOLD_MARK.findAll(source)) {
        builder.append(source, last, match.range.first)
        val start = builder.length
        builder.append(match.groupValues[1])
        builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        last = match.range.last + 1
    }
    builder.append(source, last, source.length)
    text = builder
}
