/*
 * Renders a special course into a plain LinearLayout. It clears the layout and adds one view per
 * item of the model's rendering list: header texts, a section row, or a centred footer. The model
 * is kept so updateProgress can mark a section learnt in place and rebuild everything through
 * bind.
 */
package com.solvilix.biz.course.special.widget

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.biz.course.special.widget.adapter.item.CourseHeaderItem
import com.solvilix.biz.course.special.widget.adapter.item.CourseSectionItem
import com.solvilix.biz.course.special.widget.adapter.item.EmptyCourseItem

/**
 * A special course's page: its header, then one row per section (learning or learnt); tapping a
 * section hands its id and place to onSectionClick.
 */
class CourseSpecialWidget(
    private val activity: Activity,
    private val root: LinearLayout,
    private val onSectionClick: (sectionId: String, position: Int) -> Unit
) {

    /**
     * Null until the first bind, so updateProgress does nothing before then.
     */
    private var model: VModelCourseSpecial? = null

    fun bind(model: VModelCourseSpecial) {
        this.model = model
        root.removeAllViews()
        // Counts only section items, so the header does not shift the indexes: the first section
        // is 0 and the second is 1.
        var position = 0
        model.getCourseRenderingList(activity).forEach { item ->
            when (item) {
                is CourseHeaderItem -> {
                    root.addView(text(item.title, 20f))
                    root.addView(text(item.progress, 14f))
                    root.addView(text(item.dueText, 12f))
                }
                is CourseSectionItem -> root.addView(sectionRow(item, position++))
                is EmptyCourseItem -> root.addView(text(item.text, 12f).apply { gravity = Gravity.CENTER })
            }
        }
    }

    /** The section is learnt now: its row and the header's count follow. */
    fun updateProgress(sectionId: String, position: Int) {
        val model = model ?: return
        val section = model.mCourseWrapper.sections.firstOrNull { it.id == sectionId } ?: return
        // A section already at status 2 returns here, so numFinishedSection rises once per
        // section. With 3 of 10 learnt, a new section makes it 4, and a repeat of the same event
        // leaves it at 4.
        if (section.status == 2) return
        section.status = 2
        model.mCourseWrapper.numFinishedSection += 1
        bind(model)
    }

    private fun sectionRow(item: CourseSectionItem, position: Int): View {
        val row = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val line = LinearLayout(activity).apply { orientation = LinearLayout.HORIZONTAL }
        line.addView(text(item.title, 16f), LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        val learning = text("学习", 14f)
        val finished = text("已学完", 14f)
        line.addView(learning)
        line.addView(finished)
        row.addView(line)
        val divider = View(activity)
        // A divider one pixel high, spanning the row; bindDivider styles it.
        row.addView(divider, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1))
        // The item's callback decides which of the two labels shows. With no callback, both stay
        // visible as built.
        item.bindLearningState?.invoke(learning, finished)
        item.bindDivider?.invoke(divider)
        row.setOnClickListener { onSectionClick(item.id, position) }
        return row
    }

    /**
     * The textSize property of a TextView is in sp.
     */
    private fun text(value: CharSequence, sizeSp: Float) = TextView(activity).apply {
        text = value
        textSize = sizeSp
    }
}
