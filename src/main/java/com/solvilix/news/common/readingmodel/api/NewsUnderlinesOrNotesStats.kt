package com.solvilix.news.common.readingmodel.api

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 新闻-划线以及笔记统计信息
 *
 * @property articleId 新闻ID
 * @property articleThumbnailUrl 新闻封面
 * @property articleTitleEn 新闻英文名字
 * @property articleTitleCn 新闻中文名字
 * @property articleIsFinished 新闻是否完结
 * @property count 数量
 *
 */
@Keep
data class NewsUnderlinesOrNotesStats(
    val articleId: String,
    val articleThumbnailUrl: String,
    val articleIsFinished: Boolean,
    val articleTitleCn: String,
    val articleTitleEn: String,
    val count: Int,
) : Serializable
