package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

/**
 * The sections (parts) of one listening paper.
 */
data class PaperSectionWrapper(
    val objects: List<PaperSection> = emptyList()
) : Model()

/**
 * One section: its id and title.
 */
data class PaperSection(
    val id: String = "",
    val title: String = ""
) : Model()
