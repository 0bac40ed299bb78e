/*
 * Carries the live-stream player's display data as a data class extending Model; only status can
 * be reassigned after construction.
 */
package com.solvilix.biz.broadcast.detail.components.streaming

import android.text.SpannedString
import com.solvilix.base.http.Model
import com.solvilix.biz.broadcast.home.components.BroadcastStatus

/**
 * Generated equals, hashCode and copy use all six constructor fields, including the mutable
 * status.
 */
data class VModelStreamingPlayer(
    // 直播状态
    var status: BroadcastStatus,
    // 封面
    val coverUrls: List<String>,
    // 直播流地址
    val streamingUrl: String,
    // 人数展示
    val memberNum: SpannedString,
    val baseAmount: Int,
    // 开始播放时间
    val startTime: String
) : Model()
