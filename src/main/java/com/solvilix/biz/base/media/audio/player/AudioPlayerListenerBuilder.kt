/*
 * Holds the optional callbacks that AudioPlayer passes its events to. Each on-method stores its
 * lambda and replaces any earlier one, and a null field means the event is ignored.
 */
package com.solvilix.biz.base.media.audio.player

/**
 * Collects the callbacks an AudioPlayer reports to: set them inside AudioPlayer.setListener { }.
 */
class AudioPlayerListenerBuilder {
    internal var playAction: (() -> Unit)? = null
    internal var pauseAction: (() -> Unit)? = null
    internal var stopAction: (() -> Unit)? = null
    internal var errorAction: ((Throwable) -> Unit)? = null
    /**
     * Receives the position and total length in milliseconds, unchanged from the player's
     * onProgress.
     */
    internal var progressAction: ((Long, Long) -> Unit)? = null

    fun onPlay(action: () -> Unit) {
        playAction = action
    }

    fun onPause(action: () -> Unit) {
        pauseAction = action
    }

    fun onStop(action: () -> Unit) {
        stopAction = action
    }

    fun onError(action: (Throwable) -> Unit) {
        errorAction = action
    }

    /** Position and duration, in milliseconds. */
    fun onProgress(action: (position: Long, duration: Long) -> Unit) {
        progressAction = action
    }
}
