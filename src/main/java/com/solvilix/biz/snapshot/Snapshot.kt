/*
 * Follows the resumed activity through application lifecycle callbacks and watches the external
 * image store for changes; both are registered only while enabled. Each change whose row has a
 * display name containing "screenshot", in any case, is passed to the listener together with the
 * resumed activity. Changes that arrive while no activity is resumed are dropped. One instance
 * serves the process and is created from the application context on the first getInstance.
 */
package com.solvilix.biz.snapshot

import android.app.Activity
import android.app.Application
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

/**
 * Watches for screenshots the user takes while the app is in front and hands each one, with the
 * activity in front, to the listener.
 */
class Snapshot private constructor(private val application: Application) {

    fun interface Listener {
        fun onCaptured(packageContext: Context, snapshotUri: Uri)
    }

    private var listener: Listener? = null
    private var resumedActivity: Activity? = null
    private var enabled = false

    /**
     * Change callbacks arrive on the main thread, the same thread on which the lifecycle callbacks
     * update resumedActivity.
     */
    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            val activity = resumedActivity ?: return
            if (uri != null && isScreenshot(uri)) {
                listener?.onCaptured(activity, uri)
            }
        }
    }

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            resumedActivity = activity
        }

        override fun onActivityPaused(activity: Activity) {
            // Clears the field only if the paused activity is still the one recorded, so a resume
            // of another activity that was reported first is not undone.
            if (resumedActivity === activity) resumedActivity = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    fun setEnabled(enabled: Boolean) {
        // A call with the current value returns early, so the callbacks and the observer are never
        // registered twice.
        if (this.enabled == enabled) return
        this.enabled = enabled
        if (enabled) {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            application.contentResolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
        } else {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
            resumedActivity = null
            application.contentResolver.unregisterContentObserver(observer)
        }
    }

    fun setSnapshotCallback(listener: Listener) {
        this.listener = listener
    }

    private fun isScreenshot(uri: Uri): Boolean {
        val projection = arrayOf(MediaStore.Images.Media.DISPLAY_NAME)
        application.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val name = cursor.getString(0) ?: return false
                // A row whose name is null counts as not a screenshot, and so does a query that
                // returns no cursor or no row.
                return name.contains("screenshot", ignoreCase = true)
            }
        }
        return false
    }

    companion object {
        @Volatile
        private var instance: Snapshot? = null

        @JvmStatic
        fun getInstance(context: Context): Snapshot =
            instance ?: synchronized(this) {
                instance ?: Snapshot(context.applicationContext as Application).also { instance = it }
            }
    }
}
