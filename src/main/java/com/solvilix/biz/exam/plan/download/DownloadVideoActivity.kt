/*
 * Shows the offline downloads for one exam-plan course and hands download events to a
 * DownloadHelper that fills the download layout. onCreate reads the extras built by createIntent,
 * then creates the helper with three callbacks: one for expired URLs, one for select state and one
 * for playback. It then starts DownloadEncryptService. Aria task events reach the annotated
 * methods and pass the task's entity on to the helper. The edit item, back press and the helper's
 * state callback share isIdle to move the helper into and out of select mode.
 */
package com.solvilix.biz.exam.plan.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.arialyy.annotations.Download
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.download.DownloadTask
import com.solvilix.biz.base.download.DownloadConfig
import com.solvilix.biz.base.download.DownloadHelper
import com.solvilix.biz.base.download.model.DownloadExtendField
import com.solvilix.biz.base.ktx.Just
import com.solvilix.biz.base.ktx.Nothing
import com.solvilix.biz.base.ktx.bindToLifecycle
import com.solvilix.biz.base.ktx.subscribeSafely
import com.solvilix.biz.base.media.FullscreenVideoActivity
import com.solvilix.biz.common.BizActivity

import examplan.R
import examplanapi.ExamPlanApi
import android.view.ViewGroup

class DownloadVideoActivity : BizActivity() {

    private lateinit var mDownloadHelper: DownloadHelper
    private lateinit var mMenuItemEdit: MenuItem
    /**
     * True while the helper is not in select mode.
     */
    private var isIdle = true

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onBackPressed() {
        // In select mode, back press only leaves select mode and restores the "编辑" (Edit) label,
        // so the activity finishes on the next press.
        if (!isIdle) {
            mMenuItemEdit.title = "编辑"
            mDownloadHelper.exitSelectMode()
            isIdle = true
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_download)
        setTitle("离线课程")

        val downloadUrl = requireNotNull(intent).getStringExtra(KEY_DOWNLOAD_URL)
        val downloadTitle = requireNotNull(intent).getStringExtra(KEY_DOWNLOAD_TITLE)
        val courseId = requireNotNull(intent).getStringExtra(KEY_DOWNLOAD_COURSE_ID)

        // Only a missing course-id extra stops setup here, which skips building the helper and
        // starting the service. createIntent always puts this extra, with an empty string as its
        // default.
        if (courseId == null) {
            return
        }

        // A missing plan id becomes an empty string before it is passed to the course fetch.
        val planId = requireNotNull(intent).getStringExtra(KEY_PLAN_ID) ?: ""

        mDownloadHelper = DownloadHelper(
            this,
            DownloadConfig(
                DownloadDirectory.cacheDir(this),
                DownloadDirectory.fileDir(this),
                downloadUrl,
                downloadTitle,
                downloadTitle,
                90000,
                true
            ),
            findViewById<ViewGroup>(R.id.download_layout),
            { downloadEntity, extendField, itemId ->
                Log.d(TAG, extendField.fileName + " :  URL 已过期")
                // The helper calls this when a stored download URL has expired. It fetches the
                // course again so that item can restart with fresh URLs.
                fetchCourseVideoData(
                    courseId,
                    planId,
                    downloadEntity,
                    extendField,
                    itemId
                )
            },
            { state ->
                mMenuItemEdit.isVisible = !state
                // The same flag hides the edit item. When it is true, isIdle is reset, so back press
                // finishes the activity.
                if (state) isIdle = true
            },
            { title, filePath ->
                startActivity(FullscreenVideoActivity.createIntent(this, title, filePath))
            }
        )

        startService(Intent(this, DownloadEncryptService::class.java))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.biz_exam_plan_menu_download, it)
            mMenuItemEdit = it.findItem(R.id.download_menu_edit)
            // The edit item is hidden whenever isEmpty() returns true.
            mMenuItemEdit.isVisible = !mDownloadHelper.isEmpty()
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Asks the helper to stop every download once the activity is destroyed.
        mDownloadHelper.stopAll()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        item?.let {
            if (it.itemId == R.id.download_menu_edit) {
                // The first when enters select mode and yields Just(Unit) when idle. Otherwise it
                // yields Nothing, and the second when uses that to leave select mode. Each press
                // of the edit item therefore toggles between "取消" (Cancel) and "编辑" (Edit).
                when (isIdle) {
                    true -> {
                        mMenuItemEdit.title = "取消"
                        mDownloadHelper.enterSelectMode()
                        isIdle = false
                        Just(Unit)
                    }
                    else -> Nothing
                }.let { maybe ->
                    when (maybe) {
                        is Just -> maybe.value
                        is Nothing -> {
                            mMenuItemEdit.title = "编辑"
                            mDownloadHelper.exitSelectMode()
                            isIdle = true
                        }
                    }
                }
            }
            // Returns the base result for every item, including the edit item after it toggles.
            return super.onOptionsItemSelected(it)
        }
        return false
    }

    /**
     * Every Aria task event, failure included, is handled the same way: the task's entity goes to
     * onDownloadStateChanged. The listener proxy calls these methods.
     */
    @Download.onTaskStart
    fun onTaskStart(task: DownloadTask) = mDownloadHelper.onDownloadStateChanged(task.downloadEntity)

    @Download.onPre
    fun onPre(task: DownloadTask) = mDownloadHelper.onDownloadStateChanged(task.downloadEntity)

    @Download.onTaskRunning
    fun onTaskRunning(task: DownloadTask) =
        mDownloadHelper.onDownloadStateChanged(task.downloadEntity)

    @Download.onTaskComplete
    fun onTaskComplete(task: DownloadTask) =
        mDownloadHelper.onDownloadStateChanged(task.downloadEntity)

    @Download.onTaskStop
    fun onTaskStop(task: DownloadTask) = mDownloadHelper.onDownloadStateChanged(task.downloadEntity)

    @Download.onTaskCancel
    fun onTaskCancel(task: DownloadTask) =
        mDownloadHelper.onDownloadStateChanged(task.downloadEntity)

    @Download.onTaskResume
    fun onTaskResume(task: DownloadTask) =
        mDownloadHelper.onDownloadStateChanged(task.downloadEntity)

    @Download.onTaskFail
    fun onTaskFail(task: DownloadTask) = mDownloadHelper.onDownloadStateChanged(task.downloadEntity)

    private fun fetchCourseVideoData(
        courseId: String,
        planId: String,
        downloadEntity: DownloadEntity,
        extendField: DownloadExtendField,
        itemId: String
    ) {
        // The fetch is tied to this activity with bindToLifecycle. On success, it restarts the
        // given item with the course's videoUrls and logs that the URL was updated.
        ExamPlanApi.getInstance(this).fetchMediaCourse(
            courseId,
            planId
        ).bindToLifecycle(this).subscribeSafely { mediaCourse ->
            mDownloadHelper.restartDownload(downloadEntity, extendField, itemId, mediaCourse.videoUrls)
            Log.d(TAG, extendField.fileName + " :  URL 已更新")
        }
    }

    companion object {
        private const val TAG = "CourseDownload_ExamPlan"
        private const val KEY_DOWNLOAD_URL = "key_download_url"
        private const val KEY_DOWNLOAD_TITLE = "key_download_title"
        private const val KEY_DOWNLOAD_COURSE_ID = "key_download_course_id"
        private const val KEY_PLAN_ID = "key_plan_id"

        /**
         * planId is required and the other arguments default to empty strings, so all four extras
         * are always present.
         */
        fun createIntent(
            context: Context,
            planId: String,
            downloadUrl: String = "",
            title: String = "",
            courseId: String = ""
        ): Intent {
            val intent = Intent(context, DownloadVideoActivity::class.java)
            intent.putExtra(KEY_DOWNLOAD_URL, downloadUrl)
            intent.putExtra(KEY_PLAN_ID, planId)
            intent.putExtra(KEY_DOWNLOAD_TITLE, title)
            intent.putExtra(KEY_DOWNLOAD_COURSE_ID, courseId)
            return intent
        }
    }
}
