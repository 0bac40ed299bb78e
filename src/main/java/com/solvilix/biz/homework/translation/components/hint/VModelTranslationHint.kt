package com.solvilix.biz.homework.translation.components.hint

import com.solvilix.base.http.Model

/**
 * The translation tip of a translation homework.
 */
data class VModelTranslationHint(val content: String) : Model()
