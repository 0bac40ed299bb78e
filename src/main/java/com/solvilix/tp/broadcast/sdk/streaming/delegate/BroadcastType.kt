package com.solvilix.tp.broadcast.sdk.streaming.delegate

/**
 * Stream format of a live broadcast: live FLV, RTMP, low-latency RTMP, or an HLS replay.
 */
enum class BroadcastType {
    PLAY_TYPE_FLV,
    PLAY_TYPE_RTMP,
    PLAY_TYPE_RTMP_ACC,
    PLAY_TYPE_VOD_HLS
}
