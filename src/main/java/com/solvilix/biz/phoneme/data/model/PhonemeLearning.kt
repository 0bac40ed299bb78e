package com.solvilix.biz.phoneme.data.model

import com.google.gson.annotations.SerializedName

/** The learning steps of one phoneme: video, detail, tip and note, each with its audio. */
data class PhonemeLearning(
    @SerializedName("id") val id: String = "",
    @SerializedName("video_urls") val videoUrls: List<String> = emptyList(),
    @SerializedName("detail_audio_urls") val detailAudioUrls: List<String> = emptyList(),
    @SerializedName("detail_audio_duration") val detailAudioDuration: Long = 0L,
    @SerializedName("detail_image_urls") val detailImageUrls: List<String> = emptyList(),
    @SerializedName("detail_contents") val detailContents: List<String> = emptyList(),
    @SerializedName("tip_audio_urls") val tipAudioUrls: List<String> = emptyList(),
    @SerializedName("tip_audio_duration") val tipAudioDuration: Long = 0L,
    @SerializedName("tip_content") val tipContent: String = "",
    @SerializedName("note_audio_urls") val noteAudioUrls: List<String> = emptyList(),
    @SerializedName("note_audio_duration") val noteAudioDuration: Long = 0L,
    @SerializedName("note_content") val noteContent: String = "",
)
