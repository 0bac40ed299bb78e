package com.solvilix.biz.phoneme.data.model

import com.google.gson.annotations.SerializedName

/** The summary of one phoneme: its text and the letter combinations that spell it. */
data class PhonemeSummary(
    @SerializedName("phoneme_content") val phonemeContent: String = "",
    @SerializedName("letter_combination_objects") val letterCombinationObjects: List<LetterCombination> = emptyList(),
) {
    data class LetterCombination(
        @SerializedName("content") val content: String = "",
        @SerializedName("words") val words: List<PracticeWord> = emptyList(),
    )
}
