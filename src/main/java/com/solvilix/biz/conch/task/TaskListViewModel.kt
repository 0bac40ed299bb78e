/*
 * Loads one course's task records into a state flow and turns row taps into one-shot open-task
 * events. The activity collects uiStateFlow to show Loading, Success or Error, and collects events
 * for navigation. Factory supplies the course id and repository that ViewModelProvider cannot pass
 * on its own.
 */
package com.solvilix.biz.conch.task

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.solvilix.biz.conch.api.model.TaskRecord
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class TaskListViewModel(
    private val courseId: String,
    private val repository: TaskRepository,
) : ViewModel() {

    private val uiState = MutableStateFlow<TaskUiState>(TaskUiState.Loading)
    val uiStateFlow: StateFlow<TaskUiState> = uiState.asStateFlow()

    /**
     * Channel.BUFFERED holds events up to the default buffer size, so taps made while nothing is
     * collecting are kept for the next collector.
     */
    private val eventChannel = Channel<TaskEvent>(Channel.BUFFERED)
    val events: Flow<TaskEvent> = eventChannel.receiveAsFlow()

    fun loadTasks() {
        // Each call starts its own coroutine and does not cancel earlier ones. With overlapping
        // loads, the last one to finish decides the shown state.
        viewModelScope.launch {
            uiState.value = TaskUiState.Loading
            try {
                val tasks = repository.fetchTaskRecords(courseId)
                uiState.value = TaskUiState.Success(tasks)
            } catch (throwable: Throwable) {
                uiState.value = TaskUiState.Error(throwable)
            }
        }
    }

    fun onTaskClick(task: TaskRecord) {
        // trySend never suspends the click handler, and its result is not checked.
        eventChannel.trySend(TaskEvent.OpenTask(courseId, task.id))
    }

    class Factory(
        private val courseId: String,
        private val repository: TaskRepository,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not checked, and the cast assumes the provider asks for
            // TaskListViewModel.
            return TaskListViewModel(courseId, repository) as T
        }
    }
}
