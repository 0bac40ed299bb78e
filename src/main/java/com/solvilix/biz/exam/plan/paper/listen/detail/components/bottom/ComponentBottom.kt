/*
 * Draws the section tabs of the listening detail's bottom bar and wires the original-text button
 * to the listener. Tab selection lives in the mutable position field. A tap on another tab updates
 * position, redraws every tab, then reports that section's id and title. The original-text ids
 * come from the bound view model, so the button passes on whatever was bound last.
 */
package com.solvilix.biz.exam.plan.paper.listen.detail.components.bottom

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.biz.base.ktx.getColorCompat
import component.BaseComponent
import examplan.R

/**
 * The bottom of the listening detail: one tab per section of the paper (the current one marked)
 * and the original-text button. A tap on another section selects it and reports its id and title.
 */
class ComponentBottom(
    context: Context,
    parent: ViewGroup,
    private var position: Int,
    private val sectionIds: List<String>,
    private val sectionTitles: List<String>,
    listener: Listener.() -> Unit
) : BaseComponent<VModelBottom>(context, parent, R.layout.biz_exam_plan_component_bottom) {

    /**
     * Built once from the caller's builder block, so a later change to the block has no effect; an
     * action the block never set stays null and its tap does nothing.
     */
    private val listeners = Listener().apply(listener)
    /**
     * Starts empty, so a tap on original text before bindViewModel passes an empty string.
     */
    private var originalTextIds = ""

    // Not in onViewCreated: the base class calls that before this class's fields are set.
    init {
        renderSections()
    }

    override fun onViewEventTriggered() {
        view.findViewById<TextView>(R.id.bottom_tv_original_text).setOnClickListener {
            // Reads originalTextIds when the tap happens, not when the listener is set, so a later
            // bindViewModel changes what the next tap sends.
            listeners.originalTextAction?.invoke(originalTextIds)
        }
    }

    override fun bindViewModel(viewModel: VModelBottom) {
        // Stores only the ids; nothing is redrawn, because the button reads them on its next tap.
        originalTextIds = viewModel.originalTextIds
    }

    private fun renderSections() {
        val container = view.findViewById<LinearLayout>(R.id.bottom_section_container)
        // Clears the old tabs so that each redraw after a tap rebuilds the row from scratch
        // instead of adding to it.
        container.removeAllViews()
        // Tabs follow sectionTitles, and sectionIds is read at the same index, so sectionIds must
        // be at least as long as sectionTitles.
        sectionTitles.forEachIndexed { index, title ->
            val tab = TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setTextColor(context.getColorCompat(
                    if (index == position) R.color.biz_exam_plan_color_21ba9b else R.color.color_base_bg3))
                setOnClickListener {
                    // A tap on the tab already marked is ignored, so no redraw happens and the
                    // listener is not called again.
                    if (index != position) {
                        // For example, with three tabs and position 0, a tap on index 2 sets
                        // position to 2, redraws with tab 2 marked, and reports sectionIds[2] with
                        // that title.
                        position = index
                        renderSections()
                        listeners.sectionAction?.invoke(sectionIds[index], title)
                    }
                }
            }
            // A width of 0 with weight 1 gives every tab an equal share of the row, whatever the
            // text length.
            container.addView(tab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    class Listener {
        var sectionAction: ((sectionId: String, sectionTitle: String) -> Unit)? = null
        var originalTextAction: ((textIds: String) -> Unit)? = null

        fun onSectionSelected(action: (sectionId: String, sectionTitle: String) -> Unit) {
            sectionAction = action
        }

        fun onOriginalTextClick(action: (textIds: String) -> Unit) {
            originalTextAction = action
        }
    }
}
