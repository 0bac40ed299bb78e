package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

/**
 * The lecture sheets (handouts) of an exam plan.
 */
data class LectureSheetWrapper(
    val objects: List<LectureSheet> = emptyList()
) : Model()

/**
 * One handout: its title and the urls of its pages.
 */
data class LectureSheet(
    val title: String = "",
    val urls: List<String> = emptyList()
) : Model()
