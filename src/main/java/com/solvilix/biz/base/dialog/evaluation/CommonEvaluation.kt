package com.solvilix.biz.base.dialog.evaluation

/**
 * What CommonEvaluationDialog asks: the question and one title per rating, from 1 to 5.
 */
data class CommonEvaluation(
    val title: String,
    val selectionTitles: List<String>
)
