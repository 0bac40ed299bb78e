package com.solvilix.biz.exam.plan.course.download.helper

import android.content.Context
import com.arialyy.aria.core.Aria
import com.solvilix.base.http.Model
import com.solvilix.biz.exam.plan.course.download.model.DownloadExtendField
import java.io.File

/**
 * Looks up the course downloads kept by the downloader.
 */
object CourseDownloadHelper {

    /**
     * True when a finished download carries this file name and its file is still on disk.
     */
    @JvmStatic
    fun isFileDownloaded(context: Context, fileName: String): Boolean = getDownloadedFile(context, fileName) != null

    /** The file of the finished download that carries this file name, if it is still on disk. */
    fun getDownloadedFile(context: Context, fileName: String): File? {
        return Aria.download(context).totalTaskList.firstOrNull { entity ->
            val field = entity.str?.let { Model.fromJson(it, DownloadExtendField::class.java) }
            entity.isComplete && field?.fileName == fileName && File(entity.downloadPath).exists()
        }?.let { File(it.downloadPath) }
    }
}
