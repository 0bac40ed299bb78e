package com.solvilix.biz.exam.plan.download

import android.content.Context
import java.io.File

/**
 * The exam plan's downloaded course videos: the file a video title is saved under by the download
 * screen (the download manager's folder for the exam plan, file named after the title).
 */
object DownloadHelper {

    fun getDownloadedFile(context: Context, title: String): File =
        File("${context.getExternalFilesDir(DownloadDirectory.cacheDir(context))}/${DownloadDirectory.fileDir(context)}/", title)

    fun isDownloaded(context: Context, title: String): Boolean = getDownloadedFile(context, title).exists()
}
