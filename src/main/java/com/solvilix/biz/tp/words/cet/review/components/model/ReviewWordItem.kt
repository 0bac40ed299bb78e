package com.solvilix.biz.tp.words.cet.review.components.model

/**
 * A word of the review list: the word, its audio, its Chinese definition and whether the
 * definition is shown or covered.
 */
data class ReviewWordItem(
    val word: String = "",
    val audioData: AudioData = AudioData(),
    val cnDefinition: String = "",
    var isDefinitionVisible: Boolean = false
) {
    data class AudioData(
        val audioName: String = "",
        val audioUrls: List<String> = emptyList()
    )
}
