package com.solvilix.biz.phoneme.overview

/** One-shot events of the overview after a lesson is tapped. */
sealed class OverviewEvent {
    object NoLessonSelected : OverviewEvent()
    data class LessonStarted(val started: Boolean) : OverviewEvent()
    object LessonLocked : OverviewEvent()
}
