package com.solvilix.biz.post.graduate.download

import android.content.Context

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
}
