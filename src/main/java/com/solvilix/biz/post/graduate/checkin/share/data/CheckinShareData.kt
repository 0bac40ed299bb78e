package com.solvilix.biz.post.graduate.checkin.share.data

/**
 * What the check-in share page shares: the page of each channel, the card's title (the check-in
 * date), the Weibo topics and the sentence; ready once it came from the server.
 */
data class CheckinShareData(
    val momentUrl: String = "",
    val wechatUrl: String = "",
    val weiboUrl: String = "",
    val qzoneUrl: String = "",
    val title: String = "",
    val topics: String = "",
    val description: String = "",
    val ready: Boolean = false
)
