package com.solvilix.biz.phoneme.overview

import com.solvilix.biz.phoneme.data.model.GuideModel
import com.solvilix.biz.phoneme.data.model.Unit

/** The overview's data: the guide and the units of the course. */
interface OverviewDecoration {
    suspend fun getGuide(): GuideModel
    suspend fun getUnits(): List<Unit>
}
