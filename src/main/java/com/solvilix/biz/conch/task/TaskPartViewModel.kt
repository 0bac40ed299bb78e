package com.solvilix.biz.conch.task

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for TaskPartActivity (day task 4-part list).
 *
 * Loads learning status for the given courseId/taskId and exposes
 * progress to the UI. On user tap of a part card, emits a
 * one-shot navigation event.
 */
class TaskPartViewModel(
    private val courseId: String,
    private val taskId: String,
    private val repository: TaskRepository
) : ViewModel() {

    /**
     * The activity draws only Progress, so this initial state and BreakdownCard leave the cards as
     * they are.
     */
    private val _state = MutableStateFlow<TaskPartState>(TaskPartState.BreakdownSegment)
    val state = _state.asStateFlow()

    /**
     * Buffered so taps made while no collector is active are kept until collection resumes;
     * trySend drops the event if the buffer is full.
     */
    private val _events = Channel<TaskPartEvent>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    fun loadData() {
        // Each call starts a separate load; a failure becomes BreakdownCard rather than an
        // exception.
        viewModelScope.launch {
            runCatching {
                repository.getLearningStatus(courseId, taskId)
            }.fold(
                onSuccess = { status ->
                    _state.value = TaskPartState.Progress(progress = status.progress)
                },
                onFailure = { e ->
                    _state.value = TaskPartState.BreakdownCard(e)
                }
            )
        }
    }

    /**
     * Called when user taps a part card row at [index] (0-based).
     * Only the current or already-completed parts can be opened.
     */
    fun openPart(index: Int) {
        // With no loaded progress only part 0 opens. Progress 1 allows indices 0 and 1.
        val currentProgress = (_state.value as? TaskPartState.Progress)?.progress ?: 0
        if (index > currentProgress) return // lock future parts
        // For "nbtoz" the first part is sent as SummaryStateError, which the activity routes to
        // the article page instead of the part index.
        if (courseId == "nbtoz" && index == 0) {
            _events.trySend(TaskPartEvent.SummaryStateError(courseId, taskId))
        } else {
            _events.trySend(TaskPartEvent.SummaryStateLoading(courseId, taskId, index))
        }
    }

    class Factory(
        private val courseId: String,
        private val taskId: String,
        private val repository: TaskRepository
    ) : ViewModelProvider.Factory {
        /**
         * Always builds TaskPartViewModel, whatever class is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return TaskPartViewModel(courseId, taskId, repository) as T
        }
    }
}
