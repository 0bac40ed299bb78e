/*
 * Contract for loading a lesson's end-of-lesson review by lesson id.
 */
package com.solvilix.biz.phoneme.lesson

import com.solvilix.biz.phoneme.data.model.Review

interface ReviewRepository {
    suspend fun getReview(lessonId: String): Review
}
