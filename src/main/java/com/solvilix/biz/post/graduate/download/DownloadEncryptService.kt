/*
 * Runs as a started, unbound service that listens to every Aria download task while it lives:
 * onCreate registers it with Aria so the annotated callbacks fire, and onDestroy unregisters it.
 * Progress callbacks flip an isEncrypt flag stored as JSON in each entity's str field and persist
 * it. Cancel and complete callbacks send a local "DownloadAction" broadcast carrying a completed
 * flag and the file name. After each cancel, fail or complete, it checks whether every task is
 * complete and, if so, stops itself, which leads to the unregister step.
 */
package com.solvilix.biz.post.graduate.download

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.arialyy.annotations.Download
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.download.DownloadTask
import com.solvilix.biz.base.download.JsonUtil
import com.solvilix.biz.base.download.model.DownloadExtendField
import com.solvilix.biz.base.ktx.isValidFile
import java.io.File

class DownloadEncryptService : Service() {

    companion object {
        private const val TAG = "EncryptService_PG"
    }

    @Synchronized
    private fun stopIfAllTasksFinished() {
        // Counts entities that report isComplete and compares the count with the whole task list.
        // With 3 tasks and 2 complete, 2 >= 3 is false and the service stays up; an empty list
        // gives 0 >= 0 and stops it. @Synchronized locks on the service instance, the same lock
        // updateEncryptFlag uses.
        if (Aria.download(this)
                .totalTaskList.filterIsInstance<DownloadEntity>().count { it.isComplete }
            >= Aria.download(
                this
            ).totalTaskList.size
        ) {
            stopSelf()
            Log.d(TAG, "all task is finished , stopSelf service ")
        }
    }

    /**
     * A null path counts as invalid, so the encrypt flag is never set for an entity with no
     * download path.
     */
    private fun isFileValid(path: String?) = path?.let { File(it).isValidFile() } ?: false

    @Download.onTaskRunning
    fun onTaskRunning(task: DownloadTask) {
        // Runs on every progress tick, so the flag follows progress both up and down.
        updateEncryptFlag(task.downloadEntity)
    }

    // 当前进度小于文件大小的 1/4 且已标记加密时，重置加密状态为 false
    // 当前进度不小于文件大小的 1/4、尚未加密且文件处理成功时，设置加密状态为 true
    @Synchronized
    private fun updateEncryptFlag(entity: DownloadEntity?) {
        entity?.let {
            // The extend field is decoded from str on each call, and a change only sticks once it
            // is written back to str and update() is called.
            val field = JsonUtil.fromJson(it.str, DownloadExtendField::class.java)
            // The threshold uses integer division. For fileSize 1000 it is 250, so progress 249
            // clears a set flag, while progress 250 sets it if the file is valid. The two branches
            // cannot both fire in one call.
            if (it.currentProgress < it.fileSize / 4 && field.isEncrypt) {
                Log.d(TAG, "reset encrypt flag  in service: ${field.fileName}")
                field.isEncrypt = false
                it.str = JsonUtil.toJson(field)
                it.update()
            }

            if (it.currentProgress >= it.fileSize / 4 && !field.isEncrypt && isFileValid(it.downloadPath) ) {
                Log.d(TAG, "task encrypt success in service: ${field.fileName}")
                field.isEncrypt = true
                it.str = JsonUtil.toJson(field)
                it.update()
            }
        }
    }

    @Download.onTaskStart
    fun onTaskStart(task: DownloadTask) {
        Log.d(
            TAG,
            "task start in service: ${JsonUtil.fromJson(
                task.downloadEntity.str,
                DownloadExtendField::class.java
            ).fileName}"
        )
    }

    @Download.onTaskStop
    fun onTaskStop(task: DownloadTask) {
        Log.d(
            TAG,
            "task stop in service: ${JsonUtil.fromJson(
                task.downloadEntity.str,
                DownloadExtendField::class.java
            ).fileName}"
        )
    }

    @Download.onTaskCancel
    fun onTaskCancel(task: DownloadTask) {
        Log.d(
            TAG,
            "task cancel in service: ${JsonUtil.fromJson(
                task.downloadEntity.str,
                DownloadExtendField::class.java
            ).fileName}"
        )

        // Receivers tell this apart from the complete broadcast only by key_download_completed
        // being false.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("DownloadAction").apply {
            putExtra("key_download_completed", false)
            putExtra(
                "key_download_item_name",
                JsonUtil.fromJson(
                    task.downloadEntity.str,
                    DownloadExtendField::class.java
                ).fileName
            )
        })
        stopIfAllTasksFinished()
    }

    @Download.onTaskFail
    fun onTaskFail(task: DownloadTask) {
        Log.d(
            TAG,
            "task fail in service: ${JsonUtil.fromJson(
                task.downloadEntity.str,
                DownloadExtendField::class.java
            ).fileName}"
        )

        // A failed task is cancelled through Aria before the stop check.
        Aria.download(this).load(task.downloadEntity).cancel()
        stopIfAllTasksFinished()
    }

    @Download.onTaskComplete
    fun onTaskComplete(task: DownloadTask) {
        Log.d(
            TAG,
            "task complete in service: ${JsonUtil.fromJson(
                task.downloadEntity.str,
                DownloadExtendField::class.java
            ).fileName}"
        )

        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("DownloadAction").apply {
            putExtra("key_download_completed", true)
            putExtra(
                "key_download_item_name",
                JsonUtil.fromJson(
                    task.downloadEntity.str,
                    DownloadExtendField::class.java
                ).fileName
            )
        })

        stopIfAllTasksFinished()
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "service create, register downloader in service")
        // Registering attaches this instance's annotated methods to Aria's callbacks; without it
        // none of them run.
        Aria.download(this).register()
    }

    override fun onDestroy() {
        super.onDestroy()
        Aria.download(this).unRegister()
        Log.d(TAG, "unregister downloader in service")
    }

    /**
     * Returns null, so the service can only be started, as DownloadVideoActivity does, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

}
