package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

/**
 * A homework task of the user: a translation task has its translationSection, a writing task its
 * writingSection.
 */
data class HomeworkTask(
    val title: String = "",
    val type: String = "",
    val translationSection: TranslationSection? = null,
    val writingSection: WritingSection? = null
) : Model()
