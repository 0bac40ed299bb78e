/*
 * Holds UK and US pronunciation data for a word: an audio name, a list of audio URLs, and IPA
 * text, all nullable.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class VocabSound(
        val audioUkName: String?,
        val audioUkUrls: List<String>?,
        val audioUsName: String?,
        val audioUsUrls: List<String>?,
        val ipaUk: String?,
        val ipaUs: String?
)
