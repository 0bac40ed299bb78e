package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

/**
 * The sentence of a plan's check-in card, as shared to Weibo.
 */
@Keep
data class CheckinSentence(
    val weibo: WeiboSentence = WeiboSentence("")
)

/**
 * A sentence with its source, the Weibo topics to tag and the page a share links to.
 */
@Keep
data class WeiboSentence(
    val sentence: String,
    val source: String = "",
    val tags: String = "",
    val jumpUrl: String = ""
)
