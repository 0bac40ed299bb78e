package com.solvilix.tp.broadcast.sdk.streaming.delegate

/**
 * Buffering of a live stream: adjusted to the network, as fast as possible, or smooth (fixed cache).
 */
enum class ScreenMode {
    MODE_AUTO,
    MODE_TOP_SPEED,
    MODE_FLOW
}
