/*
 * Holds one user's note or underline on a book paragraph, with the author's profile, vote count
 * and state, permissions, topic, and where the note came from.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep
import com.solvilix.biz.reading.model.api.UGCTopic
import com.solvilix.biz.reading.model.api.UgcPermission

@Keep
data class BookNotesStatsDetail(
    val articleId: String,
    val avatar: String,
    /**
     * 笔记/划线长文或摘要
     */
    val content: String,
    val id: String,
    val isBigmember: Boolean,
    val nickname: String,
    /**
     * 笔记/划线所在段落id
     */
    val paragraphId: String,
    val recordDate: String,
    val reportUrl: String,
    val status: Int,
    val topic: UGCTopic,
    val ugcPermission: UgcPermission,
    val userId: String,
    val voteAmount: Int,
    val voted: Boolean,
    /**
     * 笔记/划线原文内容
     */
    val paragraphContent: String,
    /**
     * 划线所在句子id
     */
    val sentenceId: String? = null,
    /**
     * 划线内容
     */
    val quoteContent: String? = null,
    /**
     * 笔记来源相关信息
     */
    val source: NotesOrUnderlinesSource?,
)
