package com.solvilix.biz.broadcast.detail.components.streaming

import com.solvilix.biz.broadcast.home.components.BroadcastStatus

/**
 * What the live player tells its screen: the status moved on, the player went in or out of full
 * screen, the stream ended. Unset actions are skipped.
 */
class Callbacks {
    var onStatusChanged: ((BroadcastStatus) -> Unit)? = null
    var onFullScreen: ((Boolean) -> Unit)? = null
    var onEnding: (() -> Unit)? = null

    fun onStatusChanged(action: (BroadcastStatus) -> Unit) {
        onStatusChanged = action
    }

    fun onToolbarVisibility(action: (Boolean) -> Unit) {
        onFullScreen = action
    }

    fun onEnded(action: () -> Unit) {
        onEnding = action
    }
}
