/*
 * Fetches the review for a lesson by passing the lesson id directly to the API service and
 * returning its result.
 */
package com.solvilix.biz.phoneme.lesson

import com.solvilix.biz.phoneme.api.PhonemeApiService
import com.solvilix.biz.phoneme.data.model.Review

class ReviewRepositoryImpl(
    private val api: PhonemeApiService
) : ReviewRepository {
    override suspend fun getReview(lessonId: String): Review {
        return api.getReview(lessonId)
    }
}
