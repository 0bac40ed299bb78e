/*
 * Holds the review screen's load state. loadReview calls the repository in viewModelScope and
 * publishes the outcome as Success or Error. The activity observes it through a read-only
 * StateFlow that starts as Loading.
 */
package com.solvilix.biz.phoneme.lesson

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ReviewViewModel(private val repository: ReviewRepository) : androidx.lifecycle.ViewModel() {
    /**
     * Builds only ReviewViewModel with the given repository; asking it for any other ViewModel
     * class throws IllegalArgumentException.
     */
    class ViewModelFactory(private val repository: ReviewRepository) : androidx.lifecycle.ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ReviewViewModel::class.java)) {
                return ReviewViewModel(repository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }

    /**
     * Starts as Loading so a collector attached before the load shows the indicator; a StateFlow
     * keeps only the latest value.
     */
    private val mutableState = MutableStateFlow<ReviewFetchState>(ReviewFetchState.ReviewFetchLoading)
    val state: StateFlow<ReviewFetchState> = mutableState.asStateFlow()

    fun loadReview(lessonId: String) {
        // Each call launches a separate coroutine and never resets the state to Loading, so a
        // repeat load leaves the previous result visible until it finishes.
        viewModelScope.launch {
            try {
                val review = repository.getReview(lessonId)
                mutableState.value = ReviewFetchState.ReviewFetchSuccess(review)
            } catch (e: Exception) {
                Log.e("PhonemeReview", "load failed lessonId=$lessonId", e)
                // An exception with no message becomes, for example, "IOException: no message".
                val msg = "${e::class.java.simpleName}: ${e.message ?: "no message"}"
                mutableState.value = ReviewFetchState.ReviewFetchError(msg)
            }
        }
    }
}
