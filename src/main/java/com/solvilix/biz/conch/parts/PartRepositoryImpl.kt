/*
 * Implements the repository by passing each call to a task API service. submitScore packs its two
 * counts into a map keyed by category before sending it.
 */
package com.solvilix.biz.conch.parts

import android.content.Context
import com.solvilix.biz.conch.api.TaskApiService
import com.solvilix.biz.conch.api.model.Section
import services.ServiceLocator
import kotlin.jvm.JvmStatic

class PartRepositoryImpl(private val service: TaskApiService) : PartRepository {

    companion object {
        /**
         * Builds the repository around the task API service that the service locator returns for
         * the given context.
         */
        @JvmStatic
        fun create(context: Context): PartRepository =
            PartRepositoryImpl(ServiceLocator.taskApiService(context))
    }

    override suspend fun fetchSection(sectionId: String): Section =
        service.fetchSection(sectionId)

    override suspend fun submitScore(
        courseId: String,
        taskId: String,
        phoneRecogCount: Int,
        wordListeningCount: Int,
    ) {
        service.submitScore(
            courseId,
            taskId,
            mapOf(
                "phone_recog" to phoneRecogCount,
                "word_listening" to wordListeningCount,
            ),
        )
    }
}
