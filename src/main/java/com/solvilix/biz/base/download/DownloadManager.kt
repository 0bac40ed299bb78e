package com.solvilix.biz.base.download

import android.content.Context
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.inf.IEntity
import com.solvilix.biz.base.download.model.DownloadExtendField
import java.io.File

/**
 * The tasks of one business in the downloader: adds a task once per url, and starts, stops and
 * removes tasks by their key.
 */
class DownloadManager {

    private lateinit var context: Context
    private var bizName: String = ""
    private lateinit var dir: File

    fun setup(context: Context, bizName: String, dirName: String) {
        this.context = context
        this.bizName = bizName
        dir = File("${context.getExternalFilesDir(bizName)}/$dirName/")
    }

    /** Adds and starts a task for url unless this business already has one for it. */
    fun addTask(url: String, fileName: String, extendField: String) {
        if (url.isEmpty() || getEntities().any { it.url == url }) {
            return
        }
        Aria.download(context).load(url)
            .setFilePath(File(dir, fileName).path)
            .setExtendField(extendField)
            .create()
    }

    /** The tasks whose extend field names this business. */
    fun getEntities(): List<DownloadEntity> = Aria.download(context).totalTaskList.filter {
        it.str.isNotEmpty() && JsonUtil.fromJson(it.str, DownloadExtendField::class.java).bizName == bizName
    }

    fun getEntity(id: String): DownloadEntity? = getEntities().firstOrNull { it.key == id }

    /** True when the task given as JSON is stopped. */
    fun isStopped(entityJson: String): Boolean =
        JsonUtil.fromJson(entityJson, DownloadEntity::class.java).state == IEntity.STATE_STOP

    fun start(id: String) {
        getEntity(id)?.let { Aria.download(context).load(it).start() }
    }

    fun remove(ids: List<String>) {
        ids.forEach { id -> getEntity(id)?.let { Aria.download(context).load(it).cancel() } }
    }

    fun stopAll() {
        getEntities().forEach { Aria.download(context).load(it).stop() }
    }
}
