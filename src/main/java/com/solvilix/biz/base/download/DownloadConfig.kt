package com.solvilix.biz.base.download

import android.os.Environment

/**
 * What one download screen downloads: where its files go (the business folder under the app's
 * external files, then dirName and subDirName), the file, the list's empty title, and when a
 * stopped task is fetched again by a fresh url.
 */
class DownloadConfig(
    private val dirName: String,
    private val subDirName: String,
    private val url: String,
    private val fileName: String,
    private val title: String,
    private val restartInterval: Long,
    private val restartEnabled: Boolean,
    private val bizName: String = Environment.DIRECTORY_DOWNLOADS
) {
    fun bizName() = bizName
    fun dirName() = dirName
    fun subDirName() = subDirName
    fun url() = url
    fun fileName() = fileName
    fun title() = title
    fun restartInterval() = restartInterval
    fun restartEnabled() = restartEnabled
}
