package com.solvilix.biz.base.ktx

import android.graphics.Typeface
import android.widget.TextView

/**
 * The text styles of the training pages: labels bold, body text and selectable words with
 * roomier lines.
 */
object TextStyleKtx {

    private const val CONTENT_LINE_SPACING = 1.3f

    @JvmStatic
    fun applyLabelStyle(textView: TextView) {
        textView.setTypeface(textView.typeface, Typeface.BOLD)
    }

    @JvmStatic
    fun applyContentStyle(textView: TextView) {
        textView.setLineSpacing(0f, CONTENT_LINE_SPACING)
    }
}

/**
 * Body text style (TextStyleKtx.applyContentStyle).
 */
fun TextView.applyTextStyle() = TextStyleKtx.applyContentStyle(this)

/**
 * Style of a text whose words can be picked: body text style, and the picked word shows with the
 * highlight colour.
 */
fun TextView.applyWordSelectionStyle() {
    TextStyleKtx.applyContentStyle(this)
    highlightColor = 0x3300B2A2
}
