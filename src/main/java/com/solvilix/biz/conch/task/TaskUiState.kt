package com.solvilix.biz.conch.task

import com.solvilix.biz.conch.api.model.TaskRecord

/** The state of the task list page. */
sealed class TaskUiState {
    object Loading : TaskUiState()
    data class Success(val tasks: List<TaskRecord>) : TaskUiState()
    data class Error(val throwable: Throwable) : TaskUiState()
}
