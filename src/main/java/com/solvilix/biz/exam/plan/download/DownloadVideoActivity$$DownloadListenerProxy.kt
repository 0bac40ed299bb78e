/*
 * Forwards Aria scheduler callbacks for download tasks to a DownloadVideoActivity. The scheduler
 * passes in the activity through setListener, and that call must come before any callback, because
 * each callback dereferences obj with !!. The failure callback drops the exception and passes on
 * only the task.
 */
package com.solvilix.biz.exam.plan.download

import com.arialyy.aria.core.download.DownloadTask
import com.arialyy.aria.core.inf.AbsNormalEntity
import com.arialyy.aria.core.scheduler.AbsSchedulerListener

class `DownloadVideoActivity$$DownloadListenerProxy` : AbsSchedulerListener<DownloadTask, AbsNormalEntity>() {

    private var obj: DownloadVideoActivity? = null

    override fun setListener(listener: Any?) {
        // The cast throws for a listener of any other type, while null is accepted.
        obj = listener as DownloadVideoActivity?
    }

    override fun onPre(task: DownloadTask) {
        obj!!.onPre(task)
    }

    override fun onTaskCancel(task: DownloadTask) {
        obj!!.onTaskCancel(task)
    }

    override fun onTaskComplete(task: DownloadTask) {
        obj!!.onTaskComplete(task)
    }

    override fun onTaskFail(task: DownloadTask, e: Exception?) {
        obj!!.onTaskFail(task)
    }

    override fun onTaskResume(task: DownloadTask) {
        obj!!.onTaskResume(task)
    }

    override fun onTaskRunning(task: DownloadTask) {
        obj!!.onTaskRunning(task)
    }

    override fun onTaskStart(task: DownloadTask) {
        obj!!.onTaskStart(task)
    }

    override fun onTaskStop(task: DownloadTask) {
        obj!!.onTaskStop(task)
    }
}
