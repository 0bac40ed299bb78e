/*
 * Passes Aria scheduler download events to CommonDownloadActivity. setListener first binds the
 * activity, and after that each onPre or onTask* callback calls the matching handle* method with
 * the task. Every task argument is force-unwrapped, so a null task throws NullPointerException
 * before the activity sees it.
 */
package com.solvilix.biz.post.graduate.download

import com.arialyy.aria.core.download.DownloadTask
import com.arialyy.aria.core.inf.AbsNormalEntity
import com.arialyy.aria.core.scheduler.AbsSchedulerListener

class `CommonDownloadActivity$$DownloadListenerProxy` : AbsSchedulerListener<DownloadTask, AbsNormalEntity>() {

    /**
     * Assigned only in setListener. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: CommonDownloadActivity

    /**
     * Must run before any event arrives, or activity is still uninitialized and throws.
     */
    override fun setListener(listener: Any?) {
        activity = listener as CommonDownloadActivity
    }

    override fun onPre(task: DownloadTask?) {
        activity.handlePreDownload(task!!)
    }

    override fun onTaskCancel(task: DownloadTask?) {
        activity.handleTaskCancel(task!!)
    }

    override fun onTaskComplete(task: DownloadTask?) {
        activity.handleTaskComplete(task!!)
    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        activity.handleTaskFail(task!!)
    }

    override fun onTaskResume(task: DownloadTask?) {
        activity.handleTaskResume(task!!)
    }

    override fun onTaskRunning(task: DownloadTask?) {
        activity.handleTaskRunning(task!!)
    }

    override fun onTaskStart(task: DownloadTask?) {
        activity.handleTaskStart(task!!)
    }

    override fun onTaskStop(task: DownloadTask?) {
        activity.handleTaskStop(task!!)
    }

}
