/*
 * Keeps the home screen's course list in a StateFlow and sends one-off navigation through a
 * buffered channel. onCourseClick checks ownership against the list from the last successful load.
 * A click before loading ends, or after a failure, therefore finds no owned course and reports
 * NotOwned.
 */
package com.solvilix.biz.conch.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.solvilix.biz.conch.api.model.PlanCourse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Loads the user's courses; a course click opens its task list when the user owns it, and reports
 * NotOwned otherwise.
 */
class HomeViewModel(private val repository: HomeRepository) : ViewModel() {

    private val mutableState = MutableStateFlow<HomeUiState>(HomeUiState.Loading)
    val uiState: StateFlow<HomeUiState> = mutableState

    /**
     * With receiveAsFlow, each event reaches only one collector. BUFFERED lets send finish while
     * no one is collecting, so a click's event waits for the screen to collect it.
     */
    private val navigationChannel = Channel<HomeNavigation>(Channel.BUFFERED)
    val navigation: Flow<HomeNavigation> = navigationChannel.receiveAsFlow()
    val events: Flow<HomeNavigation> get() = navigation

    private var courses: List<PlanCourse> = emptyList()

    fun loadCourses() {
        mutableState.value = HomeUiState.Loading
        viewModelScope.launch {
            mutableState.value = try {
                // courses is only replaced on success, so a failed reload keeps the previous list
                // for ownership checks.
                courses = repository.fetchCourses()
                HomeUiState.Success(courses)
            } catch (e: Exception) {
                HomeUiState.Error(e)
            }
        }
    }

    fun load() = loadCourses()

    fun onCourseClick(courseId: String) {
        // Ownership is decided at click time, before the coroutine starts, and the id must match
        // exactly.
        val owned = courses.any { it.id == courseId && it.owned }
        viewModelScope.launch {
            navigationChannel.send(if (owned) HomeNavigation.GoTaskList(courseId) else HomeNavigation.NotOwned)
        }
    }

    fun onCourseClicked(courseId: String) = onCourseClick(courseId)

    class Factory(private val repository: HomeRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = HomeViewModel(repository) as T
    }
}
