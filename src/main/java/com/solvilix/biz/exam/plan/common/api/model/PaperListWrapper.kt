package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

/**
 * The listening papers of one paper set.
 */
data class PaperListWrapper(
    val objects: List<Paper> = emptyList()
) : Model()

/**
 * One paper: its id, its title and whether it is marked new.
 */
data class Paper(
    val id: String = "",
    val title: String = "",
    val isNew: Boolean = false
) : Model()
