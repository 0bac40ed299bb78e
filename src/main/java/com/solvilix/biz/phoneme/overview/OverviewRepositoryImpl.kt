/*
 * Implements OverviewDecoration by handing each call straight to PhonemeApiService, returning the
 * guide as is and unwrapping the unit list from the response's objects field.
 */
package com.solvilix.biz.phoneme.overview

import com.solvilix.biz.phoneme.api.PhonemeApiService
import com.solvilix.biz.phoneme.data.model.GuideModel
import com.solvilix.biz.phoneme.data.model.Unit

// 职责：通过 PhonemeApiService 获取引导信息与单元列表
class OverviewRepositoryImpl(
    private val api: PhonemeApiService
) : OverviewDecoration {

    override suspend fun getGuide(): GuideModel {
        return api.getGuide()
    }

    override suspend fun getUnits(): List<Unit> {
        return api.getUnits().objects
    }
}
