package com.solvilix.biz.conch.task

/** One-off events of a task's part list: open a part's index page, or the article page. */
sealed class TaskPartEvent {
    data class SummaryStateLoading(val courseId: String, val taskId: String, val partId: Int) : TaskPartEvent()
    data class SummaryStateError(val courseId: String, val taskId: String) : TaskPartEvent()
}
