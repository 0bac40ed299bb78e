package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

/**
 * 检查核心词获取的结果
 */
@Keep
class CheckCoreWordResItem(
        /**
         * 当前核心词是新词还是复习词 tag
         */
        val tag: String?,
        val vocabId: String,
        /**
         * 当前核心词的阶段 levelName
         */
        val levelName: String?,
        val extSenses: List<ExtSense>?
)
