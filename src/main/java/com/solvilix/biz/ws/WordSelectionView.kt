/*
 * A text view with the same tap-to-select rule: on a finger lift it widens the offset from
 * getOffsetForPosition over letters, apostrophes and hyphens, then marks the run with one reused
 * background span.
 */
package com.solvilix.biz.ws

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose words can be tapped: when selectable, a tap marks the word under the finger
 * and hands it to the listener.
 */
class WordSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun interface OnWordSelectedListener {
        fun onWordSelected(view: WordSelectionView, word: String)
    }

    private var mWordSelectable = false
    private var mListener: OnWordSelectedListener? = null
    private val mSelectionSpan = BackgroundColorSpan(Color.parseColor("#3300B2A2"))

    fun setContent(content: CharSequence?) {
        // The SPANNABLE buffer type makes text a Spannable, which the casts in clearSelection and
        // onTouchEvent rely on to place and remove the highlight.
        setText(SpannableString(content ?: ""), BufferType.SPANNABLE)
    }

    fun setWordSelectable(selectable: Boolean) {
        mWordSelectable = selectable
        // Turning selection off also removes any highlight left on the text.
        if (!selectable) {
            clearSelection()
        }
    }

    fun setOnWordSelectedListener(listener: OnWordSelectedListener?) {
        mListener = listener
    }

    fun clearSelection() {
        (text as? Spannable)?.removeSpan(mSelectionSpan)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!mWordSelectable) {
            return super.onTouchEvent(event)
        }
        if (event.action == MotionEvent.ACTION_UP) {
            val offset = getOffsetForPosition(event.x, event.y)
            val content = text
            var start = offset
            var end = offset
            // Example: in "well-known fact" a tap at offset 7 scans back to 0 and forward to 10,
            // so the listener gets "well-known" with its hyphen.
            while (start > 0 && isWordChar(content[start - 1])) start--
            while (end < content.length && isWordChar(content[end])) end++
            if (start < end) {
                (content as? Spannable)?.setSpan(mSelectionSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                mListener?.onWordSelected(this, content.substring(start, end))
            }
        }
        // All events are consumed while selectable, so the press and the lift both reach this
        // view.
        return true
    }

    private fun isWordChar(c: Char) = c.isLetter() || c == '\'' || c == '-'
}
