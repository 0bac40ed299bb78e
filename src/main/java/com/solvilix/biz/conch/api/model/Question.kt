package com.solvilix.biz.conch.api.model

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * A question of a section; objectType tells its kind (0 word choice, 1 listening choice, 7 a word
 * asked twice: by its phonetic, then by ear, ...). Answers are given as text, an index or both.
 */
data class Question(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String? = null,
    @SerializedName("object_type") val objectType: Int = 0,
    @SerializedName("type") val type: Int? = null,
    @SerializedName("stem") val stem: String? = null,
    @SerializedName("choices") val choices: List<String>? = null,
    @SerializedName("answer") val answer: String? = null,
    @SerializedName("answer_index") val answerIndex: Int? = null,
    @SerializedName("word") val word: Word? = null,
    @SerializedName("phone_recog_stem") val phoneRecogStem: String? = null,
    @SerializedName("phone_recog_choices") val phoneRecogChoices: List<String>? = null,
    @SerializedName("phone_recog_answer") val phoneRecogAnswer: String? = null,
    @SerializedName("word_listening_choices") val wordListeningChoices: List<String>? = null,
    @SerializedName("word_listening_answer") val wordListeningAnswer: String? = null,
    @SerializedName("audio_urls") val audioUrls: List<String>? = null,
    @SerializedName("duration") val duration: Double? = null,
    @SerializedName("caption_urls") val captionUrls: List<String>? = null,
    @SerializedName("img_urls") val imgUrls: List<String>? = null,
    @SerializedName("img_urls_list") val imgUrlsList: List<List<String>>? = null,
    @SerializedName("key_sentences") val keySentences: List<KeySentence>? = null,
    @SerializedName("sentence") val sentence: String? = null,
    @SerializedName("translation") val translation: String? = null,
    @SerializedName("echoing_stem") val echoingStem: String? = null,
    @SerializedName("shadowing_stem") val shadowingStem: String? = null,
    @SerializedName("reading_stem") val readingStem: String? = null,
    @SerializedName("writing_stem") val writingStem: String? = null,
    @SerializedName("writing_choices") val writingChoices: List<String>? = null,
    @SerializedName("writing_answer") val writingAnswer: JsonArray? = null,
    @SerializedName("intro_audio_urls") val introAudioUrls: List<String>? = null,
    @SerializedName("key_terms") val keyTerms: List<JsonObject>? = null,
    @SerializedName("usage_scenes") val usageScenes: List<JsonObject>? = null,
    @SerializedName("explanations") val explanations: List<Explanation>? = null,
) {
    /** A key sentence of an article, in English with its Chinese. */
    data class KeySentence(
        @SerializedName("en") val en: String = "",
        @SerializedName("cn") val cn: String = "",
    )
}
