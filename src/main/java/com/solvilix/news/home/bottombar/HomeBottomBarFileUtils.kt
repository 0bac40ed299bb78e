/*
 * Caches bottom bar data in one directory from StorageUtils. Icon files are named after sanitized
 * icon names, and the whole HomeBottomBarTotalBean is kept as a Gson JSON file. loadModel and
 * saveModel read and overwrite that file, log any failure, and report it only as null or false.
 */
package com.solvilix.news.home.bottombar

import android.annotation.SuppressLint
import android.text.TextUtils
import com.solvilix.base.http.Model
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.news.home.bean.HomeBottomBarTotalBean
import logging.Logger
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import tinting.IoUtils as StreamUtils
import tinting.IoUtils

object HomeBottomBarFileUtils {

    /**
     * Removes every run of non-alphanumeric characters, so "tab_home.png" becomes "tabhomepng".
     * Such names can never equal the model file name, which keeps its underscores. Empty input is
     * returned unchanged.
     */
    private fun sanitizeName(name: String): String {
        if (!TextUtils.isEmpty(name)) {
            return Regex("[^A-Za-z0-9]+").replace(name, "")
        }
        return name
    }

    /**
     * Relies on the bean's equals, and two nulls count as equal.
     */
    fun isSameBean(modelOrigen: HomeBottomBarTotalBean?, modelNew: HomeBottomBarTotalBean?): Boolean {
        return modelOrigen == modelNew
    }

    fun getIconFile(iconName: String): File {
        val resCacheDir = StorageUtils.getDirPath(4, "tabicons2")
        return File(resCacheDir, sanitizeName(iconName))
    }

    fun getModelFile(): File {
        val resCacheDir = StorageUtils.getDirPath(4, "tabicons2")
        return File(resCacheDir, "tab_icons_model")
    }

    private const val TAG = "NewsHomeBottomBarFileUtils"
    @SuppressLint("RestrictedApi")
    fun loadModel(): HomeBottomBarTotalBean? {
        val file = getModelFile()
        if (!file.exists()) {
            Logger.d(TAG, "load tab icon json from cache failed. file not exist.")
            return null
        }

        var reader: FileReader? = null
        try {
            reader = FileReader(file)
            return Model.gson().fromJson(reader, HomeBottomBarTotalBean::class.java)
        } catch (e: Throwable) {
            Logger.e(TAG, "load tab icon model from cache failed. msg: ${e.message}")
        } finally {
            StreamUtils.closeQuietly(reader)
        }
        return null
    }

    fun saveModel(bean: HomeBottomBarTotalBean?): Boolean {
        var writer: FileWriter? = null

        try {
            val file = getModelFile()
            // FileWriter replaces any earlier contents of the model file.
            writer = FileWriter(file)
            Model.gson().toJson(bean, writer)
        } catch (e: Throwable) {
            Logger.e(TAG, "save tab icon json to cahce failed. msg: ${e.message}")
            return false
        } finally {
            IoUtils.closeQuietly(writer)
        }

        return true
    }

}
