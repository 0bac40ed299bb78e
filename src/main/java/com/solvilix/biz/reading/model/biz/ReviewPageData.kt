/*
 * Mutable holder for an article's review page, such as reading time, length, speed, next article
 * and purchase state. Each field starts at a default and is set one by one.
 */
package com.solvilix.biz.reading.model.biz

import androidx.annotation.Keep

@Keep
class ReviewPageData {
    var articleId: String? = null
    var isMembership = false
    var isEnLanguage = true
    var isNeedShowReaderBtn: Boolean = true
    var coverUrls: List<String>? = null
    /**
     * The counters start at zero until they are filled in.
     */
    var usedTime = 0
    var length = 0
    var nextArticleId: String? = null
    var readingSpeed = 0
    var sharePageUrl: String? = null //分享页面url
    var titleCn: String = ""
    var purchased: Boolean = false //是否订阅
    var productId: String? = null
    var bookId: String? = null
    var bookName: String? = null //书籍的title
    var displayLanguage = false //是否显示文章中英文切换按钮
    var freeForMembership = false //订阅会员免费
}
