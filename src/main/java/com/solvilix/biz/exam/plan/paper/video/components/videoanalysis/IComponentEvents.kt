package com.solvilix.biz.exam.plan.paper.video.components.videoanalysis

/**
 * Callbacks of the video analysis list: onVideoClick gets the tapped video's id.
 */
class IComponentEvents {
    var onVideoClick: ((videoId: String) -> Unit)? = null
        private set

    fun setOnVideoClickListener(action: (videoId: String) -> Unit) {
        onVideoClick = action
    }
}
