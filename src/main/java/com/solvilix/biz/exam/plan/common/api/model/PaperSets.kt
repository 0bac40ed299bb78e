package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

/**
 * The past-paper sets of an exam plan, one per level (CET-4, CET-6).
 */
data class PaperSets(
    val objects: List<PaperSet> = emptyList()
) : Model()

/**
 * One level's paper set: its papers' count, and the guide video of the level with its cover.
 */
data class PaperSet(
    val id: String = "",
    val level: Int = 1,
    val title: String = "",
    val paperNum: Int = 0,
    val videoGuide: String = "",
    val videoUrls: List<String> = emptyList(),
    val coverUrls: List<String> = emptyList(),
    val videoTitle: String = "",
    val videoIntro: String = "",
    val videoIntroTitle: String = ""
) : Model()
