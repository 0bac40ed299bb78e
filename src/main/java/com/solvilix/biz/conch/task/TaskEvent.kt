package com.solvilix.biz.conch.task

/** One-off events of the task list page. */
sealed class TaskEvent {
    /** Open the task's home page. */
    data class OpenTask(val courseId: String, val taskId: String) : TaskEvent()
}
