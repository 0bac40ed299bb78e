/*
 * Ties Aria's download manager to this service's lifetime: onCreate registers the service with
 * Aria and onDestroy unregisters it, logging each step. onBind returns null, so clients cannot
 * bind to it and can only start it.
 */
package com.solvilix.biz.exam.plan.course.download.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.solvilix.biz.misc.log.Logger

class CourseDownloadService : Service() {

    companion object {}

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Logger.log("CourseDownloadService", "service create, register downloader in service")
        // Paired with the unRegister() call in onDestroy on the same instance.
        com.arialyy.aria.core.Aria.download(this).register()
    }

    override fun onDestroy() {
        super.onDestroy()
        com.arialyy.aria.core.Aria.download(this).unRegister()
        Logger.log("CourseDownloadService", "unregister downloader in service")
    }
}
