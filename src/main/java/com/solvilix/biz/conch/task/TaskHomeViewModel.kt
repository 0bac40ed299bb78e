/*
 * Drives the task home screen. loadData fetches the task detail and, if it can, the learn status,
 * and publishes the result through a StateFlow as Loading, Success or Error. The click handlers
 * act only on a Success state. They send one-shot navigation or locked events through a buffered
 * Channel, which is exposed as a flow. A learnStatus of 0 blocks the challenge, section and
 * sections actions, but not task detail. The nested Factory passes the constructor arguments to
 * the ViewModelProvider.
 */
package com.solvilix.biz.conch.task

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

// ---- ViewModel -------------------------------------------------------------

/**
 * courseId/taskId 通过构造参数注入。
 */
class TaskHomeViewModel(
    private val courseId: String,
    private val taskId: String,
    private val repository: TaskRepository
) : ViewModel() {

    /**
     * Starts as Loading and changes only in loadData, so every click handler returns early until a
     * fetch has finished with Success.
     */
    private val _state = MutableStateFlow<TaskHomeState>(TaskHomeState.Loading)
    val state: StateFlow<TaskHomeState> = _state.asStateFlow()

    /**
     * A buffered channel keeps events sent before the UI collects them, and trySend fails instead
     * of suspending when the buffer is full; with receiveAsFlow, each event goes to only one
     * collector.
     */
    private val _events = Channel<TaskHomeEvent>(Channel.BUFFERED)
    val events: Flow<TaskHomeEvent> = _events.receiveAsFlow()

    fun loadData() {
        viewModelScope.launch {
            // An exception from fetchTask turns the whole state into Error, while the inner
            // runCatching keeps a learn-status failure out of this outer block.
            runCatching {
                val detail = repository.fetchTask(courseId, taskId)
                // 学习状态获取失败不影响页面，只是没有 userConsolidation
                val userConsolidation = runCatching {
                    repository.fetchLearnStatus(courseId, taskId).userConsolidation
                }.onFailure { e ->
                    Log.w("TaskHomeVM", "fetchChallengeStatus failed", e)
                }.getOrNull()
                TaskHomeState.Success(
                    task = detail,
                    userConsolidation = userConsolidation
                )
            }.onSuccess { _state.value = it }
                .onFailure { _state.value = TaskHomeState.Error(it) }
        }
    }

    fun onChallengeCardClick() {
        val cur = (_state.value as? TaskHomeState.Success) ?: return
        // 课程未解锁：提示未解锁
        if (cur.task.learnStatus == 0) {
            _events.trySend(TaskHomeEvent.ShowLocked)
            return
        }
        viewModelScope.launch {
            runCatching { repository.fetchChallengeDetail(courseId, taskId) }
                .onSuccess { challengeDetail ->
                    val hasUnfinished = challengeDetail.questions.any { it.finishStatus == 0 }
                    if (hasUnfinished) {
                        _events.trySend(TaskHomeEvent.NavigateToChallenge(courseId, taskId))
                    } else {
                        _events.trySend(TaskHomeEvent.NavigateToChallengeList(courseId, taskId))
                    }
                }
                .onFailure { e ->
                    // 请求失败：只记录日志，不做任何跳转
                    Log.w("TaskHome", "fetchChallengeDetail failed", e)
                }
        }
    }

    fun onIndexNumberClick() {
        val cur = (_state.value as? TaskHomeState.Success) ?: return
        // Uses the same lock rule as the challenge card, so a locked task sends ShowLocked instead
        // of navigating.
        if (cur.task.learnStatus == 0) {
            _events.trySend(TaskHomeEvent.ShowLocked)
            return
        }
        _events.trySend(
            TaskHomeEvent.NavigateToSection(
                courseId = courseId,
                sectionIndexNumber = cur.task.indexNumber
            )
        )
    }

    fun onSectionsClick() {
        val cur = (_state.value as? TaskHomeState.Success) ?: return
        if (cur.task.learnStatus == 0) {
            _events.trySend(TaskHomeEvent.ShowLocked)
            return
        }
        _events.trySend(
            TaskHomeEvent.NavigateToSections(
                courseId = courseId,
                taskId = taskId,
                sectionIds = cur.task.sectionIds.toList()
            )
        )
    }

    // 进入 taskDetail，不检查解锁状态
    fun onTaskStatusClick() {
        val cur = (_state.value as? TaskHomeState.Success) ?: return
        _events.trySend(TaskHomeEvent.NavigateToTaskDetail(courseId, taskId, cur.task))
    }

    class Factory(
        private val courseId: String,
        private val taskId: String,
        private val repository: TaskRepository
    ) : ViewModelProvider.Factory {
        /**
         * create ignores modelClass and always builds a TaskHomeViewModel, so the cast holds only
         * when a TaskHomeViewModel is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return TaskHomeViewModel(courseId, taskId, repository) as T
        }
    }
}
