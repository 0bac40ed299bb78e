package com.solvilix.biz.post.graduate.download

import android.content.Context
import android.os.Environment
import com.solvilix.biz.base.ktx.isValidFile
import java.io.File

/**
 * Where the postgraduate downloads of a business (course kind) go: one folder for the
 * postgraduate camp, one sub folder per business.
 */
object DownloadTitleProvider {

    private const val DIR_NAME = "postgraduate"

    @JvmStatic
    fun getDirName(context: Context, businessCode: Int): String {
        return DIR_NAME
    }

    /**
     * Business 2 gives "video_2".
     */
    @JvmStatic
    fun getSubDirName(context: Context, businessCode: Int): String {
        return "video_$businessCode"
    }

    /**
     * The file a download of this business is saved as: the download manager puts it in the
     * business's folder under the app's downloads, named after the video.
     */
    @JvmStatic
    fun getFile(context: Context, videoName: String, business: Int): File =
        File("${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/${getDirName(context, business)}/", videoName)

    @JvmStatic
    fun isDownloaded(context: Context, videoName: String, business: Int): Boolean =
        getFile(context, videoName, business).isValidFile()
}
