/*
 * Suspend calls that fetch a lesson's review and the current lesson-status user info.
 */
package com.solvilix.biz.phoneme.lesson

import com.solvilix.biz.phoneme.data.model.Review
import user.model.UserInfo2

interface ReviewApi {
    suspend fun getReview(lessonId: String): Review

    suspend fun getLessonStatus(): UserInfo2
}
