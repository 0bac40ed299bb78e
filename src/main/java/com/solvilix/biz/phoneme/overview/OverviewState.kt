/*
 * Represents the overview screen as loading, loaded with units and a guide, or failed with a
 * message.
 */
package com.solvilix.biz.phoneme.overview

import com.solvilix.biz.phoneme.data.model.GuideModel
import com.solvilix.biz.phoneme.data.model.Unit

sealed class OverviewState {
    object Loading : OverviewState()
    data class Success(val units: List<Unit>, val guide: GuideModel) : OverviewState()
    data class Error(val message: String) : OverviewState()
}
