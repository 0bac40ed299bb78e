package com.solvilix.biz.conch.hivoice

import com.google.gson.annotations.SerializedName

/** The speech service's evaluation of a read sentence: its total score (0-100) and each line with its words. */
data class HiVoiceResult(
    @SerializedName("score") val score: Float = 0f,
    @SerializedName("lines") val lines: List<Line> = emptyList(),
) {
    /** One read line: where it starts and ends in the recording (ms), its score and its words. */
    data class Line(
        @SerializedName("begin") val begin: Float? = null,
        @SerializedName("end") val end: Float? = null,
        @SerializedName("score") val score: Float = 0f,
        @SerializedName("words") val words: List<Word> = emptyList(),
    )

    /** One word of a line and its score. */
    data class Word(
        @SerializedName("text") val text: String = "",
        @SerializedName("score") val score: Float = 0f,
    )
}
