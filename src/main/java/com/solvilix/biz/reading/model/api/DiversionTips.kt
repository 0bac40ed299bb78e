package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

/**
 * 导流提示语配置
 */
@Keep
data class DiversionTips(
    /**
     * 双语导流提示语
     */
    val bilingualDiversionMsg: String?,
    /**
     * 主题导览导流提示语
     */
    val keyPointDiversionMsg: String?,
    /**
     * 全文句子详解导流提示语
     */
    val intricateSentenceDiversionMsg: String?,
    /**
     * 首段下方导流提示语
     */
    val intricateSentenceTipsDiversionMsg: String?,
    /**
     * 营销组件文案
     */
    val marketingComponentConfig: LabelTip
)
