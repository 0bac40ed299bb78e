package com.solvilix.biz.conch.api.model

import com.google.gson.annotations.SerializedName

/** The high course's test part of a task: its listening material (with its length), the task, and its exam questions. */
data class HighSectionTest(
    @SerializedName("main_material") val mainMaterial: MainMaterial? = null,
    @SerializedName("task") val task: Task? = null,
    @SerializedName("exam_question") val examQuestion: List<ExamQuestion> = emptyList(),
) {
    /** The listening material; length is its audio length in seconds. */
    data class MainMaterial(@SerializedName("length") val length: Double? = null)
}
