package com.solvilix.biz.post.graduate.download

import com.arialyy.aria.core.download.DownloadTask
import com.arialyy.aria.core.inf.AbsNormalEntity
import com.arialyy.aria.core.scheduler.AbsSchedulerListener

class `DownloadVideoActivity$$DownloadListenerProxy` :
    AbsSchedulerListener<DownloadTask, AbsNormalEntity>() {
    private lateinit var obj: DownloadVideoActivity

    /**
     * Any listener other than DownloadVideoActivity throws ClassCastException here.
     */
    override fun setListener(listener: Any?) {
        obj = listener as DownloadVideoActivity
    }

    /**
     * Each callback asserts the task is non-null with !!, so a null task throws.
     */
    override fun onPre(task: DownloadTask?) {
        obj.onPre(task!!)
    }

    override fun onTaskStart(task: DownloadTask?) {
        obj.onTaskStart(task!!)
    }

    override fun onTaskStop(task: DownloadTask?) {
        obj.onTaskStop(task!!)
    }

    override fun onTaskCancel(task: DownloadTask?) {
        obj.onTaskCancel(task!!)
    }

    /**
     * The exception is dropped; only the task reaches the activity.
     */
    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        obj.onTaskFail(task!!)
    }

    override fun onTaskResume(task: DownloadTask?) {
        obj.onTaskResume(task!!)
    }

    override fun onTaskRunning(task: DownloadTask?) {
        obj.onTaskRunning(task!!)
    }

    override fun onTaskComplete(task: DownloadTask?) {
        obj.onTaskComplete(task!!)
    }
}
