/*
 * Carries the transferable word count, a list of UserCoverWords, optional key-point words and an
 * A/B test id and group.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

/**
 * Only landingPage, userWordsTransferStatus and isFirstRecommendedArticle are var, so they can
 * change after construction; userWordsTransferStatus defaults to 3.
 */
@Keep
class WordsTransferBean(

    //可以转移的版权词数量
    val coverWordsNum: Int,
    //转卡页跳转的目标页面
    var landingPage: String? = null,
    var userWordsTransferStatus: Int = 3,
    var isFirstRecommendedArticle: Boolean = false,
    val objects: List<UserCoverWords>,
    val keyPointWords: List<WordsTransferKeyPointWord>? = null,
    val abtestId: String? = null,
    val abtestGroup: String? = null
)
