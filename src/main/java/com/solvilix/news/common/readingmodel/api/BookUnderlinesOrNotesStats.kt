package com.solvilix.news.common.readingmodel.api

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 书籍-划线以及笔记统计信息
 *
 * @property bookCoverUrls 书籍封面
 * @property bookNameEn 书籍英文名字
 * @property bookNameCn 书籍中文名字
 * @property bookId 书籍ID
 * @property bookIsFinished 书籍是否完结
 * @property count 数量
 *
 */
@Keep
data class BookUnderlinesOrNotesStats(
    val bookId: String,
    val bookCoverUrls: List<String>,
    val bookIsFinished: Boolean,
    val bookNameCn: String,
    val bookNameEn: String,
    val count: Int,
) : Serializable
