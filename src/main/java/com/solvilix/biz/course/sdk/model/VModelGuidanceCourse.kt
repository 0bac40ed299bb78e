package com.solvilix.biz.course.sdk.model

import com.solvilix.base.http.Model

/**
 * A guidance course to play: its video and cover urls, title, intro and how to play it.
 */
class VModelGuidanceCourse : Model() {
    var videoId: String = ""
    var title: String = ""
    var videoUrls: Array<String> = arrayOf()
    var coverUrls: Array<String> = arrayOf()
    var introTitle: String = ""
    var introInfo: String = ""
    var videoScale: Double = 16.0 / 9.0
    var isAudioPlay: Boolean = false
    var isSecure: Boolean = false
    var evaluation: VModelEvaluation? = null
}
