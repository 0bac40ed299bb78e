/*
 * Groups the required strings and lists of one writing exercise; templateSentences nests
 * TemplateSentence items.
 */
package com.solvilix.biz.pg.daily.paper.common.api.model

import androidx.annotation.Keep

/**
 * All nine fields are non-null, with no defaults.
 */
@Keep
data class WriteExercise(
    val answers: List<String>,
    val audioUrl: String,
    val importantExpression: String,
    val templateSentences: List<TemplateSentence>,
    val npcPic: String,
    val npcText: String,
    val queryText: String,
    val textCn: String, //正文cn
    val textEn: String, //正文en
)
