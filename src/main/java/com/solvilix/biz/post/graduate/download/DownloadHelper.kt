package com.solvilix.biz.post.graduate.download

import android.content.Context
import android.os.Environment
import com.solvilix.biz.base.ktx.isValidFile
import java.io.File

/**
 * The postgraduate course videos the download screen saved: the file a video name is kept under
 * (the download manager's postgraduate folder, file named after the video).
 */
object DownloadHelper {

    fun getLocalFile(context: Context, videoName: String): File =
        File("${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/${DownloadPathProvider.getDirPath(context)}/", videoName)

    fun isDownloaded(context: Context, videoName: String): Boolean = getLocalFile(context, videoName).isValidFile()

    fun getDownloadFile(context: Context, videoName: String): File = getLocalFile(context, videoName)
}
