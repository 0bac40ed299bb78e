/*
 * Holds one user note on an article paragraph, with author, vote, topic and permission data.
 * Defaults let the vote count, membership flag and original-text fields fall back to zero, false
 * or empty text.
 */
package com.solvilix.biz.reading.model.biz

import androidx.annotation.Keep
import com.solvilix.biz.reading.model.api.UGCTopic
import com.solvilix.biz.reading.model.api.UgcPermission

/**
 * Keep stops code shrinking from removing or renaming this class, so its property names stay
 * intact.
 */
@Keep
data class Note(
    val status: Int,
    val articleId: String,
    val avatar: String?,
    val content: String,
    val id: String,
    val nickname: String,
    val paragraphId: String,
    val userId: String,
    val voteAmount: Int = 0,//点赞数
    val voted: Boolean,//判断的点赞
    val reportUrl: String,
    val paragraphContent: String?,
    val isBigmember: Boolean = false, //是否是大会员
    val topic: UGCTopic?, //评论所属的topic
    val ugcPermission: UgcPermission?, //ugc 权限
    var isBook: Boolean = false, //是否是原著笔记
    val sentenceId: String = "", //原著段落句子 ID
    val quoteContent: String = "" //原著段落中的原文
) : ReadingBizModel()
