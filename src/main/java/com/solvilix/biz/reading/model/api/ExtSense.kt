package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

/**
 * 词的数据
 */
@Keep
class ExtSense(
    /**
     * 词性
     */
    val name: String,
    /**
     * 词的星级
     */
    val star: Float,
    /**
     * 词的用法
     */
    val extExamples: List<ExtExample>
)
