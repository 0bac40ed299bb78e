package com.solvilix.biz.exam.plan.download

import android.content.Context

/**
 * Where the exam plan's course videos are downloaded: a folder of the exam plan, a sub folder for
 * the videos.
 */
object DownloadDirectory {

    @JvmStatic
    fun cacheDir(context: Context): String = "examplan"

    @JvmStatic
    fun fileDir(context: Context): String = "course_video"
}
