/*
 * Models loading a lesson detail as one of three states: loading, a loaded lesson, or an error
 * message.
 */
package com.solvilix.biz.phoneme.lesson

import com.solvilix.biz.phoneme.data.model.LessonDetail

sealed class LessonDetailState {
    object LessonDetailLoading : LessonDetailState()
    data class Success(val lesson: LessonDetail) : LessonDetailState()
    data class Error(val message: String) : LessonDetailState()
}
