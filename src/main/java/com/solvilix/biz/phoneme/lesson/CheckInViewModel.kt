/*
 * Loads a lesson's review and the user's lesson status, and exposes the outcome as an observable
 * state for a check-in screen. The state starts as loading; loadLesson fetches both values
 * concurrently through the repository and then publishes either a Success carrying the lesson's
 * position or an Error message. The nested Factory lets ViewModelProvider build the model with a
 * given repository.
 */
package com.solvilix.biz.phoneme.lesson

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CheckInViewModel(private val repository: ReviewApi) : ViewModel() {
    /**
     * Nothing sets this back to loading, so a repeated call keeps the previous result visible
     * until the new one arrives.
     */
    private val mutableState = MutableStateFlow<LessonReviewState>(LessonReviewState.LessonReviewLoading)
    val state: StateFlow<LessonReviewState> = mutableState.asStateFlow()

    fun loadLesson(lessonId: String, lessonIndex: Int, totalLessonCount: Int) {
        viewModelScope.launch {
            try {
                // Review and user data are fetched in parallel; a failure of either ends up in the catch below.
                coroutineScope {
                    // Both async calls start before either await, so the two requests overlap.
                    val reviewDeferred = async { repository.getReview(lessonId) }
                    val userDeferred = async { repository.getLessonStatus() }
                    mutableState.value = LessonReviewState.Success(
                        review = reviewDeferred.await(),
                        user = userDeferred.await(),
                        lessonIndex = lessonIndex,
                        totalLessonCount = totalLessonCount
                    )
                }
            } catch (e: Exception) {
                Log.e("PhonemeCheckIn", "load failed lessonId=$lessonId", e)
                // For example, an IOException with no message becomes "IOException: no message".
                mutableState.value = LessonReviewState.Error(
                    "${e.javaClass.simpleName}: ${e.message ?: "no message"}"
                )
            }
        }
    }

    class Factory(private val repository: ReviewApi) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a request for a supertype, such as ViewModel itself.
            if (modelClass.isAssignableFrom(CheckInViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return CheckInViewModel(repository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
