/*
 * Holds one broadcast entry for display, with its title, time label, live status, live and
 * evaluation links, and recorded video URLs.
 */
package com.solvilix.biz.broadcast.home.components

import com.solvilix.base.http.Model

/**
 * liveStatus is the only var, so an item's status can change in place.
 */
data class VModelBroadcastItem(
        val id: String,
        val title: String,
        val timeLabel: String,
        val isContainHead: Boolean,
        var liveStatus: BroadcastStatus,
        val liveUrl: String,
        val evaluationUrl: String,
        val evaluationVisible: Boolean,
        val recordVideoUrls: List<String>
) : Model()
