/*
 * Holds the display state of one news card in a list, filled from a NewsArticle through
 * fromArticle and then read by the card's view holder. The @JvmField fields are public and
 * writable from anywhere. Fields with a private setter can only be changed by fromArticle.
 * feedbackVisible, levelHighlighted and subtitle are not set by fromArticle and keep their
 * defaults until outside code changes them. The viewType passed in is handed to ListItem
 * unchanged.
 */
package com.solvilix.news.home.reading.newscard

import com.solvilix.news.common.model.BayLabel
import com.solvilix.news.common.model.NewsArticle

import recycler.ListItem

class NewsCardData(viewType: Int) : ListItem(viewType) {

    @JvmField
    var articleId: String? = null
    @JvmField
    var category: BayLabel? = null
    @JvmField
    var titleEn: String? = null
    @JvmField
    var titleCn: String? = null
    @JvmField
    var description: String? = null
    @JvmField
    var thumbnailUrl: String? = null
    @JvmField
    var freeForMembership: Boolean = false
    @JvmField
    var hasVideo: Boolean = false

    /**
     *  阅读数
     */
    @JvmField
    var numRead: Int = 0
    /**
     * 新闻的词的数量
     */
    @JvmField
    var length: Int = 0
    /**
     * 复习的次数
     */
    @JvmField
    var numReviews: Int = 0
    @JvmField
    var sbayLevel: BayLabel? = null
    /**
     *  考试等级
     */
    @JvmField
    var examLevel: BayLabel? = null
    /**
     * 是否已经学习完成
     */
    @JvmField
    var finished: Boolean = false
    /**
     *  适合等级
     */
    @JvmField
    var suitableLevel: Boolean = false
    /**
     * Tag的id和name
     */
    @JvmField
    var sourceTag: BayLabel? = null

    @JvmField
    var date: String? = null
    @JvmField
    var weight: Int = 0
    /**
     *  发布者
     */
    @JvmField
    var sourceName: String? = null
    /**
     * 级别是否高亮
     */
    @JvmField
    var levelHighlighted: Boolean = true

    // 是否是第一篇推荐的文章
    var firstRecommendedArticle: Boolean = false
        /**
         * Only fromArticle can write this and the other privately set values below, so they always
         * match the last article copied in.
         */
        private set
    // 推荐文案
    var recommendationText: String? = null
        private set
    // 是否是推荐的文章
    var recommendationArticle: Boolean = false
        private set
    // feedback 是否显示
    var feedbackVisible: Boolean = false

    // 覆盖生词数量
    var coverWordsNum: Int = 0
        private set
    var landingPage: String? = null
        private set
    var trigArticleId: String? = null
        private set
    var userWordsTransferStatus: Int = 0
        private set
    /**
     * Starts empty and is never filled by fromArticle.
     */
    var subtitle: String = ""


    /**
     * 从 NewsArticle 填充数据
     */
    fun fromArticle(article: NewsArticle): NewsCardData {
        // Overwrites every article-derived field on this instance and returns the same object, so
        // a caller can build and fill a card in one expression.
        this.articleId = article.id
        this.category = article.category
        this.titleEn = article.titleEn
        this.titleCn = article.titleCn
        // Reads the titleCn just assigned one line above, so the description shows the article's
        // Chinese title and not a separate summary.
        this.description = titleCn
        this.thumbnailUrl = article.thumbnailUrl
        this.freeForMembership = article.freeForMembership
        this.hasVideo = article.hasVideo
        this.numRead = article.numRead
        this.length = article.length
        this.numReviews = article.numReviews
        this.sbayLevel = article.sbayLevel
        this.examLevel = article.examLevel
        this.finished = article.isFinished
        this.suitableLevel = article.isSuitableLevel
        this.sourceTag = article.sourceTag
        this.date = article.date
        this.weight = article.weight
        // Falls back to an empty string when either source or its nameCn is null, so sourceName is
        // never null after this call.
        this.sourceName = article.source?.nameCn ?: ""
        this.coverWordsNum = article.coverWordsNum
        this.landingPage = article.landingPage
        this.trigArticleId = article.trigArticleId
        this.userWordsTransferStatus = article.userWordsTransferStatus
        this.firstRecommendedArticle = article.isFirstRecommendedArticle
        this.recommendationText = article.recommendationText
        this.recommendationArticle = article.isRecommendationArticle
        return this

    }
}
