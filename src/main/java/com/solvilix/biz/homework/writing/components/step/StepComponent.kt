/*
 * Fills the step bar's row with one label per step name and rebuilds all labels on each call. The
 * label whose index equals the model's current index gets the selected state and the current-step
 * colour, and the rest get the other colour. render and bind both just call setData.
 */
package com.solvilix.biz.homework.writing.components.step

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.components.HomeworkComponent

/**
 * The step bar of a writing homework: every step's name, the page's own step marked.
 */
class StepComponent(context: Context, parent: ViewGroup, attachToRoot: Boolean) :
    HomeworkComponent(context, parent, R.layout.biz_homework_component_step, attachToRoot) {

    fun setData(data: VModelStep) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        val layout = rootView as LinearLayout
        // Clearing first keeps labels from piling up when the same bar is set again.
        layout.removeAllViews()
        data.steps.forEachIndexed { index, name ->
            val label = TextView(context)
            label.text = name
            label.isSelected = index == data.current
            label.setTextColor(ContextCompat.getColor(context,
                if (index == data.current) R.color.biz_homework_step_current_E else R.color.biz_homework_step_other_E))
            // A width of 0 with weight 1 gives each label an equal share of the row, so with four
            // names each takes a quarter.
            layout.addView(label, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun render(data: VModelStep) = setData(data)

    fun bind(data: VModelStep) = setData(data)
}
