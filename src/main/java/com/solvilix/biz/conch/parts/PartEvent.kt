package com.solvilix.biz.conch.parts

/** One-off events of the course part pages. */
sealed class PartEvent {
    /** Open the page of this part of the task. */
    data class Navigate(
        val courseId: String,
        val taskId: String,
        val sectionIndex: Int,
        val isVocabOnly: Boolean,
    ) : PartEvent()

    data class PlayAudio(val url: String) : PartEvent()
    data class Answered(val correct: Boolean) : PartEvent()
    object ShowAnalysis : PartEvent()
    data class SubmitFailed(val message: String) : PartEvent()

    /** The last question was answered and the score sent; correctIds are the questions answered right. */
    data class SectionCompleted(
        val courseId: String,
        val sectionId: String,
        val sectionIds: List<String>,
        val correctIds: List<String>,
    ) : PartEvent()
}
