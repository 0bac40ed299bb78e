/*
 * Contract for loading one lesson's detail by its lesson id.
 */
package com.solvilix.biz.phoneme.lesson

import com.solvilix.biz.phoneme.data.model.LessonDetail

interface LessonRepository {
    suspend fun getLesson(lessonId: String): LessonDetail
}
