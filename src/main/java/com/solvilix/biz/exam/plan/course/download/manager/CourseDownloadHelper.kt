package com.solvilix.biz.exam.plan.course.download.manager

import android.content.Context
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.inf.IEntity
import com.solvilix.base.http.Model
import com.solvilix.biz.exam.plan.download.DownloadHelper
import com.solvilix.biz.exam.plan.course.download.model.DownloadExtendField

/**
 * The course video downloads of the download screen: adds, resumes and removes the downloader's
 * tasks, each saved under its title in the exam plan's download folder.
 */
class CourseDownloadHelper {

    private lateinit var context: Context

    fun attach(context: Context) {
        this.context = context
        Aria.download(context).register()
    }

    /** Adds and starts a task unless the url is empty or a task for the title exists. */
    fun addTask(url: String?, fileName: String?, extras: String) {
        if (url.isNullOrEmpty() || fileName.isNullOrEmpty() || getAllEntities().any { fileNameOf(it) == fileName }) {
            return
        }
        Aria.download(context).load(url)
            .setFilePath(DownloadHelper.getDownloadedFile(context, fileName).path)
            .setExtendField(extras)
            .create()
    }

    /** The course downloads (tasks whose extend field names a file). */
    fun getAllEntities(): List<DownloadEntity> =
        Aria.download(context).totalTaskList.filter { fileNameOf(it) != null }

    fun getEntity(key: String): DownloadEntity? = getAllEntities().firstOrNull { it.key == key }

    /** True when the task given as JSON is stopped. */
    fun isPaused(entityJson: String): Boolean =
        Model.fromJson(entityJson, DownloadEntity::class.java).state == IEntity.STATE_STOP

    fun resumeDownload(key: String) {
        getEntity(key)?.let { Aria.download(context).load(it).start() }
    }

    fun removeTasks(keys: List<String>) {
        keys.forEach { key -> getEntity(key)?.let { Aria.download(context).load(it).cancel() } }
    }

    fun release() {
        Aria.download(context).unRegister()
    }

    private fun fileNameOf(entity: DownloadEntity): String? =
        if (entity.str.isNullOrEmpty()) null else Model.fromJson(entity.str, DownloadExtendField::class.java)?.fileName
}
