/*
 * Exposes overview screen state: fetchUnits loads units and then the guide, stores the total
 * lesson count in PhonemeCache and publishes Success or Error through uiState. Lesson clicks write
 * the chosen lesson into PhonemeCache before emitting a one-off event, and completed progress
 * clears the cache and forces a reload.
 */
package com.solvilix.biz.phoneme.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.phoneme.PhonemeCache
import com.solvilix.biz.phoneme.data.model.Lesson
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

// 职责：ViewModel，负责业务状态、业务事件，以及对外暴露的单一 UI state
class OverviewViewModel(
    private val repository: OverviewDecoration
) : ViewModel() {

    private val _uiState = MutableStateFlow<OverviewState>(OverviewState.Loading)
    val uiState: StateFlow<OverviewState> = _uiState.asStateFlow()

    /**
     * Default replay is zero, so events emitted while nothing is collecting are lost.
     */
    private val _events = MutableSharedFlow<OverviewEvent>()
    val events: SharedFlow<OverviewEvent> = _events

    /**
     * Null until the first call, so the first fetch is never throttled.
     */
    private var lastFetchTime: kotlin.Long? = null

    private var timeProvider = {
        System.currentTimeMillis()
    }

    fun fetchUnits(force: kotlin.Boolean = false) {
        val now = timeProvider()
        // 非强制刷新时，1 秒内的重复请求直接忽略
        lastFetchTime?.let { last ->
            if (force == false && now - last < 1000) return

        }

        // Set before the request runs, so calls within 1000 ms are dropped even while this fetch
        // is pending or after it fails.
        lastFetchTime = now
        viewModelScope.launch {
            try {

                val res = repository.getUnits()
                val guide = repository.getGuide()
                // Total lessons across all units, e.g. units with 3 and 4 lessons give 7; an empty
                // unit list gives 0.
                val index = res.fold(0) { acc, unit -> acc + unit.lessons.size }
                PhonemeCache.setTotal(index)
                _uiState.value = OverviewState.Success(res,guide)

            } catch (e: Exception) {
                // Reached if either request throws; the cached total is then left unchanged.
                _uiState.value = OverviewState.Error(e.message ?: "Unknown error")
            }
        }
    }

    fun onLessonClick(unitIdx: Int?,lessonIdx: Int?,lesson: Lesson?) {
        viewModelScope.launch {
            if (lesson == null) {
                _events.emit(OverviewEvent.NoLessonSelected)
                return@launch
            }
            // A null lessonIdx is stored as 0; unitIdx is not used.
            PhonemeCache.setIndex(lessonIdx ?: 0)
            PhonemeCache.setSelectedId(lesson.id)
            PhonemeCache.setPhonemes(lesson.phonemes)
            // Only status 1 starts the lesson; any other status reports it locked, after the cache
            // was already updated above.
            if (lesson.status == 1) {
                _events.emit(OverviewEvent.LessonStarted(true))
            } else {
                _events.emit(OverviewEvent.LessonLocked)
            }
        }
    }

    fun onProgressComplete(progress: kotlin.Float, isInProgressPoint: kotlin.Boolean) {
        if (isInProgressPoint == true) return
        // Only exactly 1f counts as complete; force skips the one-second throttle.
        if (progress == 1f) {
            PhonemeCache.reset()
            fetchUnits(force = true)
        }
    }

    // 创建 OverviewViewModel 的工厂
    class Factory(private val repository: OverviewDecoration) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(OverviewViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return OverviewViewModel(repository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

}
