package com.solvilix.news.common.model

import androidx.annotation.Keep

/**
 * Kept from shrinking so the display property keeps its name.
 */
@Keep
class VocabularyListWordABModel(
        val display: Boolean // vocab list 是否展示 (接口召回为 Boolean 类型：true(展示)  false（不展示）)
)
