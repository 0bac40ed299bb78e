/*
 * Models the states the part view model publishes: loading, one question with its display flags
 * and round-specific choices, or a failure that holds its cause.
 */
package com.solvilix.biz.conch.parts

import com.solvilix.biz.conch.api.model.Section

sealed class PartUiState {
    object Loading : PartUiState()

    data class Question(
        val section: Section,
        val question: com.solvilix.biz.conch.api.model.Question,
        val questionIndex: Int,
        val isListenMode: Boolean,
        val showFullWord: Boolean,
        val showAnalysis: Boolean,
        val selectedOptionIndex: Int,
        val choices: List<String>,
        val answerIndex: Int,
        val stem: String?,
    ) : PartUiState()

    data class Error(val cause: Throwable) : PartUiState()
}
