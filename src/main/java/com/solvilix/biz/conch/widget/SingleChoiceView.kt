package com.solvilix.biz.conch.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A single-choice question's options. The first tap picks an option and locks the question;
 * showAnswer then colours the picked and the right option.
 */
class SingleChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var options: List<AnswerOptionView> = emptyList()
    private var selected = -1
    private var onSelected: ((Int) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    fun setChoices(choices: List<String>, correctIndex: Int) {
        removeAllViews()
        selected = -1
        val gap = (8 * resources.displayMetrics.density).toInt()
        options = choices.mapIndexed { i, choice ->
            AnswerOptionView(context).also { option ->
                option.setOption("${'A' + i}. $choice", i == correctIndex)
                option.setOnClickListener { select(i) }
                addView(option, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = gap })
            }
        }
    }

    /** Like setChoices; [animated] options would slide in, which this view does not do. */
    fun bind(choices: List<String>, correctIndex: Int, animated: Boolean) = setChoices(choices, correctIndex)

    fun setOnSelected(listener: (Int) -> Unit) {
        onSelected = listener
    }

    /** Colours the picked option and the right one; no option can be picked afterwards. */
    fun showAnswer() {
        options.forEachIndexed { i, option ->
            option.setState(i == selected, true)
            option.isClickable = false
        }
    }

    private fun select(index: Int) {
        if (selected >= 0) return
        selected = index
        options.forEachIndexed { i, option -> option.setState(i == index, false) }
        onSelected?.invoke(index)
    }
}
