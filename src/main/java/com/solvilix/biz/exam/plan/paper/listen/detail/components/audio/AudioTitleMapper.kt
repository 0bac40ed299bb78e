package com.solvilix.biz.exam.plan.paper.listen.detail.components.audio

import com.solvilix.biz.exam.plan.common.api.model.ListenSection

/**
 * The audio name of a section: the player shows it and the audio cache files the section under it.
 */
object AudioTitleMapper {
    fun toTitle(section: ListenSection): String = "exam_plan_section_${section.id}"
}
