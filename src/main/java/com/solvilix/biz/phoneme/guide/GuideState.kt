package com.solvilix.biz.phoneme.guide

import com.solvilix.biz.phoneme.data.model.GuideModel

/** State of the guide load: loading, the loaded guide, or an error message. */
sealed class GuideState {
    object Loading : GuideState()
    data class Success(val model: GuideModel) : GuideState()
    data class Error(val message: String) : GuideState()
}
