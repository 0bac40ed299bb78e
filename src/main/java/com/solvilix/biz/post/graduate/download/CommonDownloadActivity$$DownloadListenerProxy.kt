package com.solvilix.biz.post.graduate.download

import com.arialyy.aria.core.download.DownloadTask
import com.arialyy.aria.core.inf.AbsNormalEntity
import com.arialyy.aria.core.scheduler.AbsSchedulerListener

/**
 * Forwards each Aria download event to the matching handler on the activity.
 */
class `CommonDownloadActivity$$DownloadListenerProxy` : AbsSchedulerListener<DownloadTask, AbsNormalEntity>() {

    private lateinit var obj: CommonDownloadActivity

    /**
     * Must run before any event arrives, or obj is still uninitialized and throws.
     */
    override fun setListener(`object`: Any?) {
        obj = `object` as CommonDownloadActivity
    }

    override fun onPre(task: DownloadTask?) {
        // A null task throws here.
        obj.handlePreDownload(task!!)
    }

    override fun onTaskCancel(task: DownloadTask?) {
        obj.handleTaskCancel(task!!)
    }

    override fun onTaskComplete(task: DownloadTask?) {
        obj.handleTaskComplete(task!!)
    }

    /**
     * The exception is dropped; only the task is forwarded.
     */
    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        obj.handleTaskFail(task!!)
    }

    override fun onTaskResume(task: DownloadTask?) {
        obj.handleTaskResume(task!!)
    }

    override fun onTaskRunning(task: DownloadTask?) {
        obj.handleTaskRunning(task!!)
    }

    override fun onTaskStart(task: DownloadTask?) {
        obj.handleTaskStart(task!!)
    }

    override fun onTaskStop(task: DownloadTask?) {
        obj.handleTaskStop(task!!)
    }

}
