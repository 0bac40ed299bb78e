package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

/**
 * A skill course's training: its header (title, icon, the words page and their count), the PDF of
 * the handout, and its parts in order.
 */
@Keep
data class SkillTrain(
    val title: String = "",
    val iconUrl: String = "",
    val url: String = "",
    val paperWordsCount: Int = 0,
    val pdfUrl: String = "",
    val parts: List<Train> = emptyList()
)
