package com.solvilix.biz.phoneme.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A numbered list of points: the steps of a learning page or the conclusions of a review. */
class StepsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setSteps(steps: List<String>) {
        removeAllViews()
        steps.forEachIndexed { index, step ->
            val tv = TextView(context)
            tv.text = "${index + 1}. $step"
            addView(tv)
        }
    }

    fun setConclusions(conclusions: List<String>) = setSteps(conclusions)
}
