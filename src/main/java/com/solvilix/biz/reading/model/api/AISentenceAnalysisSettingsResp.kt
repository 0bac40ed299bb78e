package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

//ai妙译交互,状态
@Keep
data class AISentenceAnalysisSettingsResp(
    val displayButton: Boolean
)
