/*
 * Holds video player settings: video URLs or a local file, which are the only mutable fields, plus
 * title, cover URLs, fullscreen icon visibility and a default 1920 by 1080 size.
 */
package com.solvilix.biz.base.media.video.player

import com.solvilix.base.http.Model
import java.io.File

data class VModelVideoPlayer(
    /** 视频地址 */
    var videoUrls: List<String> = emptyList(),

    /** 视频文件 */
    var videoFile: File? = null,

    val title: String = "",

    val coverUrls: List<String> = emptyList(),

    /** 全屏按钮可见 */
    val fullscreenIconVisible: Boolean = true,

    /** 默认视频宽高 */
    val videoWidth: Int = 1920,

    val videoHeight: Int = 1080

) : Model()
