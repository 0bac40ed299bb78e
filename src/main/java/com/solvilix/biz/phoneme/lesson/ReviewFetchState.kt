/*
 * Models fetching a review as loading, success with the fetched review, or failure with a message.
 */
package com.solvilix.biz.phoneme.lesson

import com.solvilix.biz.phoneme.data.model.Review

sealed class ReviewFetchState {
    object ReviewFetchLoading : ReviewFetchState()
    data class ReviewFetchSuccess(val review: Review) : ReviewFetchState()
    data class ReviewFetchError(val message: String) : ReviewFetchState()
}
