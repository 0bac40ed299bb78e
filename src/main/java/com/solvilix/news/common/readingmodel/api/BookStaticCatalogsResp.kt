package com.solvilix.news.common.readingmodel.api

import androidx.annotation.Keep

/**
 * 新闻/书籍 静态目录结构
 */
@Keep
data class BookStaticCatalogsResp(
    val catalogs: List<Catalog>
)
