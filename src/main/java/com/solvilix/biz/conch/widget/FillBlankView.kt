/*
 * Keeps the sentence template, the expected answers and the learner's inputs, and rebuilds the
 * shown sentence from them in render on every change. setup resets all of it and adds one tappable
 * word per choice. Each tap appends to the inputs, and when their count reaches the number of
 * answers the listener receives a copy.
 */
package com.solvilix.biz.conch.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout

/**
 * A sentence with numbered blanks ("[0]", "[1]" …) and word choices: each tapped choice fills the
 * next blank; when every blank is filled the inputs are handed on.
 */
class FillBlankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val hintTitle = TextView(context)
    private val sentenceView = TextView(context)
    private val options = FlexboxLayout(context)
    private var content = ""
    private var answers: List<String> = emptyList()
    private val inputs = mutableListOf<String>()
    private var hint = false
    private var onAnswered: ((List<String>) -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(hintTitle)
        addView(sentenceView)
        options.flexWrap = com.google.android.flexbox.FlexWrap.WRAP
        addView(options)
    }

    fun setup(content: String, answers: List<String>, choices: List<String>) {
        this.content = content
        this.answers = answers
        inputs.clear()
        hint = false
        options.removeAllViews()
        val pad = (8 * resources.displayMetrics.density).toInt()
        choices.forEach { choice ->
            options.addView(TextView(context).apply {
                text = choice
                setPadding(pad, pad / 2, pad, pad / 2)
                setOnClickListener { fill(choice) }
            })
        }
        render()
    }

    fun setHintTitle(title: String) {
        hintTitle.text = title
    }

    fun setOnAnswered(listener: (List<String>) -> Unit) {
        onAnswered = listener
    }

    fun setOptionsVisible(visible: Boolean) {
        options.visibility = if (visible) VISIBLE else GONE
    }

    fun clearInput() {
        inputs.clear()
        render()
    }

    /** Shows each blank's first letter. */
    fun showHint() {
        hint = true
        render()
    }

    /** Fills every blank with its answer. */
    fun resetBlanks() {
        inputs.clear()
        inputs.addAll(answers)
        render()
    }

    private fun fill(word: String) {
        // Taps after every blank is filled are ignored, so the listener fires once per round until
        // clearInput empties the inputs.
        if (inputs.size >= answers.size) return
        inputs += word
        render()
        // A copy is passed, so later clears or taps do not change the list the listener holds.
        if (inputs.size == answers.size) onAnswered?.invoke(inputs.toList())
    }

    private fun render() {
        var text = content
        answers.indices.forEach { i ->
            val shown = inputs.getOrNull(i)
                ?: if (hint) answers[i].take(1) + "____" else "____"
            text = text.replace("[$i]", shown)
        }
        sentenceView.text = text
    }
}
