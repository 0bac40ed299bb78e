/*
 * Holds a translation section's text, audio links and length, avatar link, model essay,
 * vocabularies and writing tip as one Model.
 */
package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

/**
 * No field has a default, so every value must be passed in when constructing.
 */
data class TranslationSection(
    val content: String,
    val description: String,
    val knowledgeAudioUrls: List<String>,
    val knowledgeAudioLength: Int,
    val knowledgeAudioName: String,
    val knowledgeAvatarUrl: String,
    val modelEssay: String,
    val source: String,
    val vocabularies: String,
    val writingTip: String
) : Model()
