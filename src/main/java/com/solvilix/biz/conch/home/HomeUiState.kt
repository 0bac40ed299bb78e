/*
 * Home screen state: loading, a loaded list of plan courses, or an error carrying its cause.
 */
package com.solvilix.biz.conch.home

import com.solvilix.biz.conch.api.model.PlanCourse

sealed class HomeUiState {
    object Loading : HomeUiState()
    data class Success(val courses: List<PlanCourse>) : HomeUiState()
    data class Error(val cause: Throwable) : HomeUiState()
}
