/*
 * Renders a speech bubble as one styled text. Segments are appended in order, and highlighted ones
 * get a colour span and a bold span over exactly their own characters. setMessages maps option
 * messages to highlights and every other message to plain text, then calls setBubbles.
 */
package com.solvilix.biz.phoneme.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The teacher's speech bubble: plain segments with highlighted phrases between them. */
class ChatBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    sealed class Bubble(val text: String) {
        class Text(text: String) : Bubble(text)
        class Highlight(text: String) : Bubble(text)
    }

    /** A bubble message segment: plain text, or an option phrase shown highlighted. */
    sealed class ChatBubbleMessage(val text: String) {
        class ChatBubbleTextMessage(text: String) : ChatBubbleMessage(text)
        class ChatBubbleOptionMessage(text: String) : ChatBubbleMessage(text)
    }

    fun setMessages(messages: List<ChatBubbleMessage>) = setBubbles(messages.map {
        if (it is ChatBubbleMessage.ChatBubbleOptionMessage) Bubble.Highlight(it.text) else Bubble.Text(it.text)
    })

    fun setBubbles(bubbles: List<Bubble>) {
        val sb = SpannableStringBuilder()
        for (bubble in bubbles) {
            // start is the segment's first index: for segments A, BC and D with BC highlighted,
            // the spans cover positions 1 to 3.
            val start = sb.length
            sb.append(bubble.text)
            if (bubble is Bubble.Highlight) {
                // Exclusive bounds keep the spans from stretching over text appended after the
                // highlighted segment.
                sb.setSpan(ForegroundColorSpan(HIGHLIGHT_COLOR), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                sb.setSpan(StyleSpan(Typeface.BOLD), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // Each call rebuilds the whole text, replacing any earlier bubbles.
        text = sb
    }

    private companion object {
        val HIGHLIGHT_COLOR = Color.parseColor("#FF8A00")
    }
}
