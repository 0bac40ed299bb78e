/*
 * Steps through one phoneme's practice words, tracking the current word and the latest recorded
 * attempt, and publishes them as a state flow. load must finish before next, previous or
 * recordAttempt have any effect, because each of them returns early while no practice is held.
 * Every change to position or recording goes through emitState, which rebuilds the success state
 * from the shared fields. Stepping past either end sends a navigation event on a buffered channel
 * instead of changing the word.
 */
package com.solvilix.biz.phoneme.phoneme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.solvilix.biz.phoneme.data.model.PhonemePractice
import com.solvilix.biz.phoneme.data.model.PracticeWord
import com.solvilix.biz.phoneme.phoneme.PhonemePracticeState.PhonemePracticeError
import com.solvilix.biz.phoneme.phoneme.PhonemePracticeState.PhonemePracticeLoading
import com.solvilix.biz.phoneme.phoneme.PhonemePracticeState.PhonemePracticeSuccess
import com.solvilix.biz.phoneme.phoneme.PhonemeSummaryNavigation.GoPhonemeSummary
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class PhonemePracticeViewModel(
    private val repository: PhonemePracticeRepository,
    private val phonemeId: String,
) : ViewModel() {

    private var practice: PhonemePractice? = null
    private var index = 0
    /**
     * The recording fields describe the attempt for the current word only, and each move to
     * another word and each load clears them.
     */
    private var recordUrl: String? = null
    private var recordDuration = 0
    /**
     * Leaves the state untouched when there is no practice, no word list or no word at index, so
     * an empty word list keeps showing loading after a successful load.
     */
    private fun emitState() {
        val practice = practice ?: return
        val objects: List<PracticeWord> = practice.objects ?: return
        val item = objects.getOrNull(index) ?: return
        // The recorded duration is passed on as the score level.
        mutableState.value = PhonemePracticeSuccess(
            word = item,
            practiceIdx = index,
            totalWords = objects.size,
            recordUrl = recordUrl,
            scoreLevel = recordDuration
        )
    }

    private val mutableState = MutableStateFlow<PhonemePracticeState>(PhonemePracticeLoading)
    val state = mutableState.asStateFlow()

    private val intentChannel = Channel<PhonemeSummaryNavigation>(Channel.BUFFERED)
    val events = intentChannel.receiveAsFlow()

    fun reset() {
        recordUrl = null
        recordDuration = 0
        emitState()
    }

    fun load() {
        viewModelScope.launch {
            try {
                practice = repository.fetchPhonemePractice(phonemeId)
                index = 0
                recordUrl = null
                recordDuration = 0

                emitState()
            } catch (e: Exception) {
                mutableState.value = PhonemePracticeError(e.message ?: "Unknown error")
            }
        }
    }

    fun next() {
        val practice = practice ?: return
        val objects = practice.objects ?: return
        // Advances only while a later word exists. With 3 words, index 2 fails 2 < 2 and sends the
        // summary event, and an empty list (0 < -1) sends it at once.
        if (index < objects.size - 1) {
            index += 1
            recordUrl = null
            recordDuration = 0
            emitState()
        } else {
            viewModelScope.launch {
                intentChannel.send(GoPhonemeSummary(phonemeId))
            }
        }
    }

    fun previous() {
        val practice = practice ?: return
        val objects = practice.objects ?: return
        if (index > 0) {
            index -= 1
            recordUrl = null
            recordDuration = 0
            emitState()
        } else {
            // At the first word, going back sends the default navigation event rather than moving.
            viewModelScope.launch {
                intentChannel.send(PhonemeSummaryNavigation.PhonemeSummaryNavigationDefault)
            }
        }
    }

    fun recordAttempt(recordUrl: String, recordDuration: Int) {
        // A zero-length recording is ignored, so any earlier attempt for this word is kept.
        if (recordDuration == 0) return

        this.recordUrl = recordUrl
        this.recordDuration = recordDuration

        emitState()
    }

    class Factory(
        private val repository: PhonemePracticeRepository,
        private val phonemeId: String,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(PhonemePracticeViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
            @Suppress("UNCHECKED_CAST")
            return PhonemePracticeViewModel(repository, phonemeId) as T
        }
    }
}
