package com.solvilix.biz.conch.task

import com.solvilix.biz.conch.api.model.Task

/** One-off events of a task's home page: where its cards lead. */
sealed class TaskHomeEvent {
    /** The task is not unlocked yet. */
    object ShowLocked : TaskHomeEvent()
    data class NavigateToTaskDetail(val courseId: String, val taskId: String, val task: Task) : TaskHomeEvent()
    data class NavigateToChallenge(val courseId: String, val taskId: String) : TaskHomeEvent()
    data class NavigateToChallengeList(val courseId: String, val taskId: String) : TaskHomeEvent()
    /** The handout of the task with this day number. */
    data class NavigateToSection(val courseId: String, val sectionIndexNumber: Int) : TaskHomeEvent()
    data class NavigateToSections(val courseId: String, val taskId: String, val sectionIds: List<String>) : TaskHomeEvent()
}
