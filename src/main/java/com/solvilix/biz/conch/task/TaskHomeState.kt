/*
 * Holds the home page's three states; a successful load carries the task and the user's
 * consolidation data, which may be null.
 */
package com.solvilix.biz.conch.task

import com.solvilix.biz.conch.api.model.Task
import com.solvilix.biz.conch.api.model.UserConsolidation

/** The state of a task's home page. */
sealed class TaskHomeState {
    object Loading : TaskHomeState()
    data class Success(val task: Task, val userConsolidation: UserConsolidation?) : TaskHomeState()
    data class Error(val error: Throwable) : TaskHomeState()
}
