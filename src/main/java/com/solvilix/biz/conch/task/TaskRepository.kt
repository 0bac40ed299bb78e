package com.solvilix.biz.conch.task

import com.solvilix.biz.conch.api.model.ChallengeDetail
import com.solvilix.biz.conch.api.model.LearnStatus
import com.solvilix.biz.conch.api.model.Task
import com.solvilix.biz.conch.api.model.TaskRecord

/** Where the tasks of a course, and the user's learning status of them, come from. */
interface TaskRepository {
    suspend fun fetchTaskRecords(courseId: String): List<TaskRecord>
    suspend fun fetchTask(courseId: String, taskId: String): Task
    suspend fun fetchLearnStatus(courseId: String, taskId: String): LearnStatus
    suspend fun getLearningStatus(courseId: String, taskId: String): LearnStatus
    suspend fun fetchChallengeDetail(courseId: String, taskId: String): ChallengeDetail
}
