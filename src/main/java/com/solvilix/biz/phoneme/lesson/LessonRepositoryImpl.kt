/*
 * Fetches a lesson's details by passing its id straight to the API service and returning the
 * result unchanged.
 */
package com.solvilix.biz.phoneme.lesson

import com.solvilix.biz.phoneme.api.PhonemeApiService
import com.solvilix.biz.phoneme.data.model.LessonDetail

class LessonRepositoryImpl(
    private val api: PhonemeApiService
) : LessonRepository {
    override suspend fun getLesson(lessonId: String): LessonDetail {
        return api.getLesson(lessonId)
    }
}
