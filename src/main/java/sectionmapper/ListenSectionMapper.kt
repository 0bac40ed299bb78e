/*
 * Turns a paper's sections into VModelSection items in the same order, using each section's title
 * and id and the play icon.
 */
package sectionmapper

import android.content.Context
import androidx.core.content.ContextCompat
import com.solvilix.biz.exam.plan.common.api.model.PaperSectionWrapper
import com.solvilix.biz.exam.plan.paper.listen.section.components.section.VModelSection
import examplan.R

/**
 * One row per section of the paper, each with the listening icon.
 */
object ListenSectionMapper {
    /**
     * The !! throws if the icon cannot be loaded, so a missing drawable fails here instead of
     * passing null on.
     */
    fun map(wrapper: PaperSectionWrapper, context: Context): List<VModelSection> =
        wrapper.objects.map {
            // The arguments are positional: title, then drawable, then id.
            VModelSection(
                it.title,
                ContextCompat.getDrawable(context, R.drawable.biz_exam_plan_icon_paper_play)!!,
                it.id
            )
        }
}
