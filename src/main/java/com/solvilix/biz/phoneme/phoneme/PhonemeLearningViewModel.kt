/*
 * Loads one phoneme's learning content into an observable state and turns a request to continue
 * into a one-off navigation event. The state starts as loading and becomes success or error when
 * the fetch in loadLearning finishes. next reads that state, so it does nothing until a success
 * has been stored. Events pass through a buffered channel exposed as a flow, so each event reaches
 * one collector and is not replayed.
 */
package com.solvilix.biz.phoneme.phoneme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.solvilix.biz.phoneme.data.model.PhonemeLearning
import com.solvilix.biz.phoneme.phoneme.PhonemeLearningState.PhonemeLearningError
import com.solvilix.biz.phoneme.phoneme.PhonemeLearningState.PhonemeLearningLoading
import com.solvilix.biz.phoneme.phoneme.PhonemeLearningState.PhonemeLearningSuccess
import com.solvilix.biz.phoneme.phoneme.PhonemePracticeNavigation.GoPhonemePractice
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class PhonemeLearningViewModel(
    private val repository: PhonemeLearningRepository
) : ViewModel() {

    private val mutableState = MutableStateFlow<PhonemeLearningState>(PhonemeLearningLoading)
    val state = mutableState.asStateFlow()

    private val intentChannel = Channel<PhonemePracticeNavigation>(Channel.BUFFERED)
    val events = intentChannel.receiveAsFlow()

    fun loadLearning(phonemeId: String) {
        viewModelScope.launch {
            try {
                val learning: PhonemeLearning = repository.fetchPhonemeLearning(phonemeId)
                mutableState.value = PhonemeLearningSuccess(learning)
            } catch (e: Exception) {
                // Any failure replaces the state with an error, and a null exception message falls
                // back to a fixed text.
                mutableState.value = PhonemeLearningError(e.message ?: "Unknown error")
            }
        }
    }

    fun next() {
        (state.value as? PhonemeLearningSuccess)?.let {
            viewModelScope.launch {
                intentChannel.send(GoPhonemePractice(it.learning.id))
            }
        }
    }

    class Factory(
        private val repository: PhonemeLearningRepository
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(PhonemeLearningViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
            @Suppress("UNCHECKED_CAST")
            return PhonemeLearningViewModel(repository) as T
        }
    }
}
