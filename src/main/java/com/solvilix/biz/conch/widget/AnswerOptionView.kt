package com.solvilix.biz.conch.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** One answer option: its text, and once chosen or revealed, green when right and red when wrong. */
class AnswerOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    var isCorrectOption = false
        private set

    init {
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        setState(false, false)
    }

    fun setOption(text: CharSequence, isCorrect: Boolean) {
        this.text = text
        isCorrectOption = isCorrect
    }

    /** [selected]: the learner picked it; [revealed]: the answer is shown, so it takes its right/wrong colour. */
    fun setState(selected: Boolean, revealed: Boolean) {
        isSelected = selected
        val colour = when {
            revealed && isCorrectOption -> Color.parseColor("#2BB673")
            revealed && selected -> Color.parseColor("#F25B5B")
            selected -> Color.parseColor("#3F8EFC")
            else -> Color.parseColor("#F2F2F2")
        }
        background = GradientDrawable().apply {
            setColor(colour)
            cornerRadius = 8 * resources.displayMetrics.density
        }
    }
}
