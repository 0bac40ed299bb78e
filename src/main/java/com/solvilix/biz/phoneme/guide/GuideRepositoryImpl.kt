package com.solvilix.biz.phoneme.guide

import com.solvilix.biz.phoneme.api.PhonemeApiService
import com.solvilix.biz.phoneme.data.model.GuideModel

/** Returns the API's guide; API exceptions reach the caller. */
class GuideRepositoryImpl(
    private val api: PhonemeApiService
) : GuideRepository {
    override suspend fun getGuideModel(): GuideModel = api.getGuide()
}
