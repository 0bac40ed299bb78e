/*
 * Implements TaskRepository by passing each call straight to TaskApiService, with no caching and
 * no error handling. Network exceptions therefore reach the caller, and TaskListViewModel catches
 * them. create gets the service from ServiceLocator.
 */
package com.solvilix.biz.conch.task

import android.content.Context
import com.solvilix.biz.conch.api.TaskApiService
import com.solvilix.biz.conch.api.model.ChallengeDetail
import com.solvilix.biz.conch.api.model.LearnStatus
import com.solvilix.biz.conch.api.model.Task
import com.solvilix.biz.conch.api.model.TaskRecord
import services.ServiceLocator
import kotlin.jvm.JvmStatic

/**
 * 任务列表仓储实现。
 */
class TaskListRepositoryImpl(private val apiService: TaskApiService) : TaskRepository {

    override suspend fun fetchTaskRecords(courseId: String): List<TaskRecord> {
        val response = apiService.getTaskRecords(courseId)

        // Only the objects list of the response is returned, and the response's other fields are
        // dropped.
        return response.objects
    }

    override suspend fun fetchTask(courseId: String, taskId: String): Task =
        apiService.fetchTask(courseId, taskId)

    override suspend fun fetchLearnStatus(courseId: String, taskId: String): LearnStatus =
        apiService.fetchLearnStatus(courseId, taskId)

    /**
     * Calls the same endpoint as fetchLearnStatus, so both return the same result for the same
     * ids.
     */
    override suspend fun getLearningStatus(courseId: String, taskId: String): LearnStatus =
        apiService.fetchLearnStatus(courseId, taskId)

    override suspend fun fetchChallengeDetail(courseId: String, taskId: String): ChallengeDetail =
        apiService.fetchChallengeDetail(courseId, taskId)

    companion object {
        @JvmStatic
        fun create(context: Context): TaskRepository {
            return TaskListRepositoryImpl(ServiceLocator.getTaskApiService(context))
        }
    }
}
