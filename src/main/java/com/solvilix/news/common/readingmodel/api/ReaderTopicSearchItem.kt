package com.solvilix.news.common.readingmodel.api

import androidx.annotation.Keep

/**
 * 阅读模型专题内列表项
 *
 * @property id 专题id
 * @property name 专题名字
 * @property description 专题描述
 * @property backgroundUrl 背景图url
 * @property resourceCount 下面有多少内容
 */
@Keep
data class ReaderTopicSearchItem(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val backgroundUrl: String? = null,
    val resourceCount: Int = 0,
)
