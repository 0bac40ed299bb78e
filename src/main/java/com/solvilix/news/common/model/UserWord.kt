/*
 * Wraps a vocabulary entry and its source with a mutable status and two display-only values.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep
import com.solvilix.api.vocabularybook.model.Source
import com.solvilix.api.vocabularybook.model.Vocabulary

@Keep
data class UserWord(var status: Int, val vocabulary: Vocabulary? = null,
                    val objects: Source? = null, @Transient var hasImportantRoot: Boolean = false,
                    @Transient var tagLabel: String? = null)
