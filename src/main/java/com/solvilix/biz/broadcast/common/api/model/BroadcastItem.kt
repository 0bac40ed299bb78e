package com.solvilix.biz.broadcast.common.api.model

import com.solvilix.base.http.Model

/**
 * One live broadcast of a plan as the server lists it: its status code (see app.broadcast2 fromCode),
 * start time, IM group, stream and the recording made of it. userSig is filled in by the app
 * (the IM signature fetched before entering) and travels with the item to the live screen.
 */
data class BroadcastItem(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    var status: Int = 0,
    val startDatetime: String = "",
    val groupId: String = "",
    var userSig: String? = null,
    val liveUrl: String = "",
    val baseAmount: Int = 0,
    val coverImageUrl: String? = null,
    val coverImageUrls: List<String> = emptyList(),
    var recordedVideoUrl: String? = null,
    val recordedVideoUrls: List<String> = emptyList(),
    val recordedVideoName: String? = null,
    val isRecordedVideoPrivate: Boolean = false,
    val evaluationUrl: String = ""
) : Model()
