/*
 * Loads one phoneme's summary into an observable state and sends one-shot navigation events when
 * the user moves on. State starts as loading and changes only after load() runs its fetch in
 * viewModelScope, ending in success or error. onNext() picks the next destination from
 * PhonemeCache and posts it to a buffered channel, so each event waits until a collector reads it
 * and is delivered once.
 */
package com.solvilix.biz.phoneme.phoneme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.phoneme.PhonemeCache
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class PhonemeSummaryViewModel(
    private val repository: PhonemeSummaryRepository,
    private val phonemeId: String
) : ViewModel() {

    private val mutableState = MutableStateFlow<PhonemeSummaryState>(PhonemeSummaryState.PhonemeSummaryLoading)
    val state = mutableState.asStateFlow()

    /**
     * The buffered channel lets events queue before the screen collects them; receiveAsFlow gives
     * each event to only one collector and never replays it.
     */
    private val eventChannel = Channel<PhonemeNextNavigation>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    fun load() {
        viewModelScope.launch {
            try {
                val summary = repository.fetchPhonemeSummary(phonemeId)
                mutableState.value = PhonemeSummaryState.PhonemeSummarySuccess(summary)
            } catch (e: Exception) {
                // A null exception message becomes "Unknown error", so the error state always has
                // text to show.
                mutableState.value = PhonemeSummaryState.PhonemeSummaryError(e.message ?: "Unknown error")
            }
        }
    }

    fun onNext() {
        val nextPhonemeId = PhonemeCache.getNeighborId(phonemeId, true)
        viewModelScope.launch {
            // Order matters: a known neighbour id wins; without one, an active cache means the
            // sequence is finished, otherwise there is nowhere to go.
            if (nextPhonemeId != null) {
                eventChannel.send(PhonemeNextNavigation.GoNextPhoneme(nextPhonemeId))
            } else if (PhonemeCache.isActive()) {
                eventChannel.send(PhonemeNextNavigation.PhonemeNextFinished)
            } else {
                eventChannel.send(PhonemeNextNavigation.PhonemeNextNone)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    class ViewModelFactory(
        private val repository: PhonemeSummaryRepository,
        private val phonemeId: String
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(PhonemeSummaryViewModel::class.java)) {
                return PhonemeSummaryViewModel(repository, phonemeId) as T
            }
            // Any other requested ViewModel class is rejected here.
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
