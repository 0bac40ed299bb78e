package com.solvilix.biz.post.graduate.download

import android.content.Context

/**
 * Where the postgraduate course videos are downloaded: the postgraduate folder, a sub folder for
 * the course videos.
 */
object DownloadPathProvider {

    @JvmStatic
    fun getDirPath(context: Context): String = "postgraduate"

    @JvmStatic
    fun getFilePath(context: Context): String = "course_video"
}
