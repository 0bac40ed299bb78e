package com.solvilix.biz.exam.plan.common.util.format

import java.io.File

/**
 * Readies a downloaded course video for the player and puts it back after the player opened it.
 * The downloads are kept as the downloader saved them (the tree holds no cipher for them, and the
 * encrypt service only keeps its flag), so a file plays as it lies and both leave it unchanged.
 */
object VideoCacheUtils {

    @JvmStatic
    fun prepareForPlay(file: File) {
    }

    @JvmStatic
    fun restoreAfterPlay(file: File) {
    }
}
