package com.solvilix.biz.conch.task

/** The state of a task's part list: before loading, the loaded progress, or a failed load. */
sealed class TaskPartState {
    object BreakdownSegment : TaskPartState()
    data class Progress(val progress: Int) : TaskPartState()
    data class BreakdownCard(val error: Throwable) : TaskPartState()
}
