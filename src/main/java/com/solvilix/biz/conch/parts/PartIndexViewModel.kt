/*
 * Resolves the intro audio URL for one section of a course, exposes it as state, and sends one-off
 * navigation events for that part. loadIntro runs in viewModelScope: it picks the section id at
 * sectionIndex, fetches that section from the repository and publishes Success with the first
 * intro audio URL or null, or Error on failure. emitEvent queues a Navigate event on a channel
 * that is read as a flow. The "nbtoz" course skips the fetch and is flagged vocab-only.
 */
package com.solvilix.biz.conch.parts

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

class PartIndexViewModel(
    private val courseId: String,
    private val taskId: String,
    private val sectionIndex: Int,
    private val sectionIds: List<String>,
    private val repository: SectionRepository,
) : ViewModel() {
    /**
     * Holds Loading until loadIntro's coroutine writes Success or Error.
     */
    private val _state = MutableStateFlow<SentenceShareInfo>(SentenceShareInfo.Loading)
    val state: StateFlow<SentenceShareInfo> = _state.asStateFlow()

    /**
     * Events sent before a collector attaches wait in the buffer; when the buffer is full, trySend
     * returns failure instead of suspending.
     */
    private val _events = Channel<PartEvent>(Channel.BUFFERED)
    val events: Flow<PartEvent> = _events.receiveAsFlow()

    private val isNbtozCourse: Boolean
        get() = courseId == "nbtoz"

    class ViewModelFactory(
        private val courseId: String,
        private val taskId: String,
        private val sectionIndex: Int,
        private val sectionIds: List<String>,
        private val repository: SectionRepository,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds a PartIndexViewModel whatever modelClass asks for.
            return PartIndexViewModel(
                courseId = courseId,
                taskId = taskId,
                sectionIndex = sectionIndex,
                sectionIds = sectionIds,
                repository = repository,
            ) as T
        }
    }

    fun loadIntro() {
        viewModelScope.launch {
            // Exceptions from fetchSection are logged and become Error state.
            runCatching {
                val audioUrl = if (isNbtozCourse) {
                    null
                } else {
                    // getOrNull turns an out-of-range index into null; sectionIndex 3 with two ids
                    // gives Success(null) without a fetch.
                    val sid = sectionIds.getOrNull(sectionIndex)
                    if (sid.isNullOrEmpty()) null else repository.fetchSection(sid).introAudioUrls.firstOrNull()
                }
                _state.value = SentenceShareInfo.Success(audioUrl)
            }.onFailure {
                Log.w("PartIndexVM", "loadIntro failed", it)
                _state.value = SentenceShareInfo.Error(it)
            }
        }
    }

    /** Emits a [PartEvent.Navigate] for this part. */
    fun emitEvent() {
        // trySend never suspends, so callers need no coroutine.
        _events.trySend(
            PartEvent.Navigate(
                courseId = courseId,
                taskId = taskId,
                sectionIndex = sectionIndex,
                isVocabOnly = isNbtozCourse,
            ),
        )
    }
}
