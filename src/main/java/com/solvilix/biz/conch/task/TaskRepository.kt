package com.solvilix.biz.conch.task

import com.solvilix.biz.conch.api.model.TaskRecord

/** Where the task list of a course comes from. */
interface TaskRepository {
    suspend fun fetchTaskRecords(courseId: String): List<TaskRecord>
}
