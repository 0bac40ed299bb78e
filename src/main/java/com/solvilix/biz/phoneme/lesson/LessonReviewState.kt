/*
 * Models loading a lesson review as loading, an error message, or success carrying the review, the
 * user, and the lesson's position among all lessons.
 */
package com.solvilix.biz.phoneme.lesson

import com.solvilix.biz.phoneme.data.model.Review
import user.model.UserInfo2

sealed class LessonReviewState {
    object LessonReviewLoading : LessonReviewState()
    data class Success(
        val review: Review,
        val user: UserInfo2,
        val lessonIndex: Int,
        val totalLessonCount: Int
    ) : LessonReviewState()
    data class Error(val message: String) : LessonReviewState()
}
