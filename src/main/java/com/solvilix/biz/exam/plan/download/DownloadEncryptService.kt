/*
 * Runs as an unbound Android service that registers with the Aria download manager in onCreate and
 * unregisters in onDestroy, receiving task events through the annotated callback methods. Cancel
 * and complete events are sent as a local "DownloadAction" broadcast carrying a completed boolean
 * and the file name parsed from the entity's JSON extra field. While a task runs, the isEncrypt
 * flag inside that JSON is kept in step with whether a quarter of the file has arrived. After a
 * cancel, complete or fail event, the service stops itself once every task Aria lists is complete.
 */
package com.solvilix.biz.exam.plan.download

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
import com.solvilix.biz.base.ktx.isFileExist
import java.io.File

class DownloadEncryptService : Service() {

    companion object

    /**
     * Compares the count of complete entities with the total task count. With no tasks at all, 0
     * >= 0 holds and the service stops. Synchronized on the service so overlapping callbacks check
     * and stop one at a time.
     */
    @Synchronized
    private fun stopIfAllTasksFinished() {
        val finishList = Aria.download(this).totalTaskList.filter { (it as? DownloadEntity)?.isComplete == true }
        if (finishList.size >= Aria.download(this).totalTaskList.size) {
            this.stopSelf()
            Log.d("EncryptService_ExamPlan", "all task is finished , stopSelf service ")
        }
    }

    /**
     * A null path counts as missing rather than being turned into a File.
     */
    private fun fileExists(path: String?): Boolean {
        return if (path != null) {
            File(path).isFileExist()
        } else false
    }

    /**
     * Works on the JSON held in entity.str. A changed flag is serialized back into str and
     * persisted with update(), so later reads of the entity see it.
     */
    @Synchronized
    private fun syncEncryptFlag(entity: DownloadEntity?) {
        entity?.let {
            val extendField = JsonUtil.fromJson(entity.str, DownloadExtendField::class.java)
            // The quarter threshold uses integer division. With fileSize 1000 the threshold is
            // 250, so progress 200 with the flag set resets it to false.
            if (entity.currentProgress < entity.fileSize / 4 && extendField.isEncrypt) {
                // 重置加密标识
                Log.d("EncryptService_ExamPlan", "reset encrypt flag  in service: " + extendField.fileName)
                extendField.isEncrypt = false
                entity.str = JsonUtil.toJson(extendField)
                entity.update()
            }
            // This branch needs the opposite progress test from the one above, so at most one
            // branch runs per call. With progress 300, the flag unset and a file at downloadPath,
            // the flag becomes true.
            if (entity.currentProgress >= entity.fileSize / 4 && extendField.isEncrypt.not() && fileExists(entity.downloadPath)) {
                // 修改加密标识
                Log.d("EncryptService_ExamPlan", "task encrypt success in service: " + extendField.fileName)
                extendField.isEncrypt = true
                entity.str = JsonUtil.toJson(extendField)
                entity.update()
            }
        }
    }

    @Download.onTaskCancel
    fun onTaskCancel(task: DownloadTask) {
        val extendField = JsonUtil.fromJson(task.downloadEntity.str, DownloadExtendField::class.java)
        Log.d("EncryptService_ExamPlan", "task cancel in service: " + extendField.fileName)
        // Receivers of "DownloadAction" see completed=false plus the item's file name.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("DownloadAction").apply {
            putExtra("key_download_completed", false)
            putExtra(
                "key_download_item_name",
                JsonUtil.fromJson(task.downloadEntity.str, DownloadExtendField::class.java).fileName
            )
        })
        // The service may stop here only if all remaining tasks are already complete.
        stopIfAllTasksFinished()
    }

    @Download.onTaskComplete
    fun onTaskComplete(task: DownloadTask) {
        Log.d(
            "EncryptService_ExamPlan",
            "task complete in service: " + JsonUtil.fromJson(
                task.downloadEntity.str,
                DownloadExtendField::class.java
            ).fileName
        )
        // Same broadcast as on cancel, but with completed=true.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("DownloadAction").apply {
            putExtra("key_download_completed", true)
            putExtra(
                "key_download_item_name",
                JsonUtil.fromJson(task.downloadEntity.str, DownloadExtendField::class.java).fileName
            )
        })
        stopIfAllTasksFinished()
    }

    @Download.onTaskFail
    fun onTaskFail(task: DownloadTask) {
        Log.d(
            "EncryptService_ExamPlan",
            "task fail in service: " + JsonUtil.fromJson(
                task.downloadEntity.str,
                DownloadExtendField::class.java
            ).fileName
        )
        // A failed task is cancelled through Aria, and no broadcast is sent from this callback.
        Aria.download(this).load(task.downloadEntity).cancel()
        stopIfAllTasksFinished()
    }

    @Download.onTaskRunning
    fun onTaskRunning(task: DownloadTask) {
        // Each running callback re-checks progress against the quarter threshold.
        syncEncryptFlag(task.downloadEntity)
    }

    @Download.onTaskStart
    fun onTaskStart(task: DownloadTask) {
        Log.d(
            "EncryptService_ExamPlan",
            "task start in service: " + JsonUtil.fromJson(
                task.downloadEntity.str,
                DownloadExtendField::class.java
            ).fileName
        )
    }

    @Download.onTaskStop
    fun onTaskStop(task: DownloadTask) {
        Log.d(
            "EncryptService_ExamPlan",
            "task stop in service: " + JsonUtil.fromJson(
                task.downloadEntity.str,
                DownloadExtendField::class.java
            ).fileName
        )
    }

    override fun onCreate() {
        super.onCreate()
        Log.d("EncryptService_ExamPlan", "service create, register downloader in service")
        // Without registration the annotated callbacks receive no events.
        Aria.download(this).register()
    }

    override fun onDestroy() {
        super.onDestroy()
        Aria.download(this).unRegister()
        Log.d("EncryptService_ExamPlan", "unregister downloader in service")
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Returning null means clients cannot bind, so the service is only started.
        return null
    }
}
