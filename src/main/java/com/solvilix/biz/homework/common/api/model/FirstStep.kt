/*
 * Carries a first step's title and knowledge sections, each with audio, avatar and text, plus a
 * template sentence and writing questions.
 */
package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

/**
 * Every field defaults to an empty string, an empty list or zero, so this can be built without
 * arguments.
 */
data class FirstStep(
        val title: String = "",
        val titleAudioUrls: List<String> = listOf(),
        val titleAudioName: String = "",
        val titleAudioLength: Int = 0,
        val titleAvatarUrl: String = "",
        val titleExplanation: String = "",
        val knowledgeAudioUrls: List<String> = listOf(),
        val knowledgeAudioLength: Int = 0,
        val knowledgeAudioName: String = "",
        val knowledgeAvatarUrl: String = "",
        val knowledgeContent: String = "",
        val templateSentence: String = "",
        val questions: List<WritingQuestion> = listOf()
) : Model(), StepContent
