/*
 * Renders a list of sections as rows inflated into section_list_container, each showing a logo and
 * a label. setData rebuilds every row on each call. Each row's click passes the full id and label
 * lists together with that row's index.
 */
package sectionlist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.biz.exam.plan.paper.listen.section.components.section.VModelSection
import component.BaseComponent
import examplan.R

/**
 * The sections of a listening paper, one row each; a tap hands every section's id and label and
 * the tapped index to onSectionClick.
 */
class ComponentSectionList(
    context: Context,
    parent: ViewGroup,
    private val onSectionClick: (sectionIds: List<String>, sectionTitles: List<String>, index: Int) -> Unit
) : BaseComponent<List<VModelSection>>(
    context = context,
    parent = parent,
    layoutId = R.layout.biz_exam_plan_component_section_list
) {

    fun setData(sections: List<VModelSection>) {
        // Looked up on every call, so setData depends on the component's view already being
        // inflated.
        val container = view.findViewById<LinearLayout>(R.id.section_list_container)
        // Clears the rows of an earlier call, so calling setData again does not stack duplicates.
        // An empty list just leaves the container empty.
        container.removeAllViews()
        // The ids and titles lists are built once and shared by every row's listener. Index i in
        // each list matches row i: tapping the third of five rows gives index 2 with both
        // five-item lists.
        val ids = sections.map { it.sectionId }
        val titles = sections.map { it.sectionLabel }
        sections.forEachIndexed { index, section ->
            val row = LayoutInflater.from(context).inflate(R.layout.biz_exam_plan_item_section, container, false)
            row.findViewById<ImageView>(R.id.section_item_iv_logo).setImageDrawable(section.sectionLogo)
            row.findViewById<TextView>(R.id.section_item_tv_label).text = section.sectionLabel
            // index is captured separately in each iteration, so every row reports its own
            // position.
            row.setOnClickListener { onSectionClick(ids, titles, index) }
            container.addView(row)
        }
    }
}
