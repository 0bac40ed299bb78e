/*
 * Contract for loading the guide model, suspending until the result arrives.
 */
package com.solvilix.biz.phoneme.guide

import com.solvilix.biz.phoneme.data.model.GuideModel

interface GuideRepository {
    suspend fun getGuideModel(): GuideModel
}
