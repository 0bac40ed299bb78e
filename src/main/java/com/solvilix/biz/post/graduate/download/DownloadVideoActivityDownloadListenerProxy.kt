/*
 * Forwards Aria scheduler callbacks to the matching annotated methods of one
 * DownloadVideoActivity. setListener must run first, because it stores the activity that every
 * callback uses.
 */
package com.solvilix.biz.post.graduate.download

import com.arialyy.aria.core.download.DownloadTask
import com.arialyy.aria.core.inf.AbsNormalEntity
import com.arialyy.aria.core.scheduler.AbsSchedulerListener

class `DownloadVideoActivity$$DownloadListenerProxy` :
    AbsSchedulerListener<DownloadTask, AbsNormalEntity>() {
    private lateinit var activity: DownloadVideoActivity

    override fun setListener(listener: Any?) {
        // The cast throws for anything other than a DownloadVideoActivity.
        activity = listener as DownloadVideoActivity
    }

    override fun onPre(task: DownloadTask?) {
        // Each callback requires a non-null task; a null one throws before reaching the activity.
        activity.onPre(task!!)
    }

    override fun onTaskStart(task: DownloadTask?) {
        activity.onTaskStart(task!!)
    }

    override fun onTaskStop(task: DownloadTask?) {
        activity.onTaskStop(task!!)
    }

    override fun onTaskCancel(task: DownloadTask?) {
        activity.onTaskCancel(task!!)
    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        // The exception is dropped, so the activity only sees the task.
        activity.onTaskFail(task!!)
    }

    override fun onTaskResume(task: DownloadTask?) {
        activity.onTaskResume(task!!)
    }

    override fun onTaskRunning(task: DownloadTask?) {
        activity.onTaskRunning(task!!)
    }

    override fun onTaskComplete(task: DownloadTask?) {
        activity.onTaskComplete(task!!)
    }
}
