/*
 * Describes one audio to play: its name, URL list, bizName, a mutable optional file, asset path
 * and cache flag.
 */
package com.solvilix.biz.base.media.audio.player

import com.solvilix.base.http.Model
import java.io.File

data class AudioData(
    val audioName: String = "",
    val audioUrls: List<String> = emptyList(),
    val bizName: String,
    var audioFile: File? = null,
    val useCache: Boolean = false,
    val assetsFile: String = ""
): Model()
