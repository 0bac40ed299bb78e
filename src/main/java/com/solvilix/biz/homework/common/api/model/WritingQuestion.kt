/*
 * Carries a writing question's stem, answers and choices.
 */
package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

/**
 * The defaults allow an empty question to be built without arguments.
 */
data class WritingQuestion(
    val stem: String = "",
    val answers: List<String> = emptyList(),
    val choices: List<Choice> = emptyList()
): Model()
