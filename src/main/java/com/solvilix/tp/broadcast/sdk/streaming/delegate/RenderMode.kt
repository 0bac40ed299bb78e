package com.solvilix.tp.broadcast.sdk.streaming.delegate

/**
 * How the picture fills its view: cropped to fill it, or fitted by the video's own proportions.
 */
enum class RenderMode {
    FULL_SCREEN,
    ADJUST_RESOLUTION
}
