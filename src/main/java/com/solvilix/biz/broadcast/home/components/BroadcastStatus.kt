package com.solvilix.biz.broadcast.home.components

/**
 * State of a live broadcast: waiting for its start time, about to start, streaming, its recording
 * uploading, its recording ready to review, or offline.
 */
enum class BroadcastStatus {
    WAITING,
    INCOMING,
    STREAMING,
    UPLOADING,
    REVIEWING,
    OFFLINE
}
