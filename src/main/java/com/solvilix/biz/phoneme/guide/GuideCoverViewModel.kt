/*
 * Loads the guide lesson from the repository as soon as the view model is created and publishes
 * the outcome through a read-only state flow. The state begins as Loading and becomes Success with
 * the model or Error with a message. The nested Factory supplies the repository so a
 * ViewModelProvider can build this class.
 */
package com.solvilix.biz.phoneme.guide

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.solvilix.biz.phoneme.data.model.GuideModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 从 `GuideRepository` 获取引导课内容，并通过 state flow 触发 UI 更新。
 */
class GuideCoverViewModel(
    private val repository: GuideRepository
) : ViewModel() {

    /**
     * Only this class writes the mutable flow, and the UI sees it through uiState.
     */
    private val mutableState = MutableStateFlow<GuideState>(GuideState.Loading)

    val uiState: StateFlow<GuideState> = mutableState.asStateFlow()

    /**
     * The fetch runs once per view model instance, so a recreated activity that reuses the
     * instance gets the stored state instead of a new request.
     */
    init {
        fetchGuideLesson()
    }

    fun fetchGuideLesson() {
        viewModelScope.launch {
            try {
                val model: GuideModel = repository.getGuideModel()
                mutableState.value = GuideState.Success(model)
            } catch (ex: Exception) {
                // An exception with a null message still yields a non-null Error text.
                mutableState.value = GuideState.Error(ex.message ?: "Unknown error")
            }
        }
    }

    class Factory(private val repository: GuideRepository) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a supertype of this view model, so a request for
            // ViewModel itself gets this class.
            if (modelClass.isAssignableFrom(GuideCoverViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return GuideCoverViewModel(repository) as T
            }
            // Any other class fails fast.
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
