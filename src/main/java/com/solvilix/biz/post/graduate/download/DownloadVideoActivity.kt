/*
 * Shows the offline course download list. onCreate builds a DownloadHelper from the intent's URL
 * and title plus the path provider's directory and file paths, hands it the list layout, and
 * starts DownloadEncryptService. Every Aria download callback is passed to the helper so it can
 * refresh that entity's row. The toolbar edit item toggles the helper between normal and select
 * modes, tracked in isNormalMode, and back press leaves select mode before closing. When the
 * helper's restart action fires, the course video is fetched again and the helper restarts the
 * download with the returned URL.
 */
package com.solvilix.biz.post.graduate.download

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.arialyy.annotations.Download
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.download.DownloadTask
import com.solvilix.biz.base.download.DownloadConfig
import com.solvilix.biz.base.download.DownloadHelper
import com.solvilix.biz.base.download.model.DownloadExtendField
import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.subscribeSafely
import com.solvilix.biz.base.media.FullscreenVideoActivity
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.post.graduate.R
import skillcourse.SkillCourseApi
import plan.StudyPlanHelper

class DownloadVideoActivity : BizActivity() {

    companion object IntentFactory {
        private const val keyDownloadUrl = "key_download_url"
        private const val keyDownloadTitle = "key_download_title"
        private const val keyDownloadCourseId = "key_download_course_id"
        /**
         * Every extra defaults to an empty string; onCreate only gives a fallback for a missing
         * course id, mapping null to empty.
         */
        fun createIntent(
            context: Context,
            downloadUrl: String = "",
            title: String = "",
            courseId: String = ""
        ): Intent {
            return Intent(context, DownloadVideoActivity::class.java)
                .putExtra(keyDownloadUrl, downloadUrl)
                .putExtra(keyDownloadTitle, title)
                .putExtra(keyDownloadCourseId, courseId)
        }
    }

    /**
     * Set in onCreateOptionsMenu. Select mode is entered only through this item, so onBackPressed
     * reaches it only after it is set.
     */
    private lateinit var mMenuItemEdit: MenuItem
    /**
     * True while the list is in normal mode, false in select mode; the menu title shows the action
     * that would switch it.
     */
    private var isNormalMode = true
    private lateinit var mDownloadHelper: DownloadHelper

    @SuppressLint("CheckResult")
    private fun fetchCourseVideoData(
        courseId: String,
        downloadEntity: DownloadEntity,
        extendField: DownloadExtendField,
        itemId: String
    ) {
        courseId.let {
            // Fetches the course video for this course and the current study plan id, bound to the
            // activity lifecycle. On success the helper restarts the same entity with a
            // one-element URL list holding the new videoUrl.
            SkillCourseApi.create(this)
                .fetchCourseVideo(it, StudyPlanHelper.getStudyPlanId(this))
                .bindLifecycle(this)
                .subscribeSafely(onNext = {
                    mDownloadHelper.restartDownload(
                        downloadEntity,
                        extendField,
                        itemId,
                        listOf(it.videoUrl)
                    )
                    Log.d("CourseDownload_Pg", "${extendField.fileName} :  URL 已更新")
                })
        }
    }

    @Download.onPre
    fun onPre(task: DownloadTask) {
        // Each annotated callback below does the same thing, passing the entity to the helper, and
        // relies on mDownloadHelper having been set in onCreate.
        mDownloadHelper.onDownloadStateChanged(task.downloadEntity)
    }

    @Download.onTaskStart
    fun onTaskStart(task: DownloadTask) {
        mDownloadHelper.onDownloadStateChanged(task.downloadEntity)
    }

    @Download.onTaskStop
    fun onTaskStop(task: DownloadTask) {
        mDownloadHelper.onDownloadStateChanged(task.downloadEntity)
    }

    @Download.onTaskResume
    fun onTaskResume(task: DownloadTask) {
        mDownloadHelper.onDownloadStateChanged(task.downloadEntity)
    }

    @Download.onTaskCancel
    fun onTaskCancel(task: DownloadTask) {
        mDownloadHelper.onDownloadStateChanged(task.downloadEntity)
    }

    @Download.onTaskFail
    fun onTaskFail(task: DownloadTask) {
        mDownloadHelper.onDownloadStateChanged(task.downloadEntity)
    }

    @Download.onTaskComplete
    fun onTaskComplete(task: DownloadTask) {
        mDownloadHelper.onDownloadStateChanged(task.downloadEntity)
    }

    @Download.onTaskRunning
    fun onTaskRunning(task: DownloadTask) {
        mDownloadHelper.onDownloadStateChanged(task.downloadEntity)
    }

    override fun getToolbar(): Toolbar = findViewById(R.id.toolbar_white)

    override fun onBackPressed() {
        if (!isNormalMode) {
            mMenuItemEdit.title = "编辑"
            mDownloadHelper.exitSelectMode()
            isNormalMode = true
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_post_graduate_activity_download)
        title = "离线课程"
        val downloadUrl = requireNotNull(intent).getStringExtra(keyDownloadUrl)
        val downloadTitle = requireNotNull(intent).getStringExtra(keyDownloadTitle)
        // Only the course id gets a fallback; the URL and title are passed on as read, possibly
        // null.
        val courseId = requireNotNull(intent).getStringExtra(keyDownloadCourseId) ?: ""

        // DownloadConfig takes its arguments by position, so their order must match its
        // constructor; the title fills two slots. restartAction is logged as an expired URL and
        // re-fetches the video. taskDeleteAction's parameter shadows the field, hence
        // this.isNormalMode, and the edit item stays visible only when the helper reports select
        // mode.
        mDownloadHelper = DownloadHelper(
            context = this,
            request = DownloadConfig(
                // 下载根目录
                DownloadPathProvider.getDirPath(this),
                //下载文件
                DownloadPathProvider.getFilePath(
                    this
                ),
                downloadUrl,
                downloadTitle,
                downloadTitle,
                90000L,
                true
            ),
            parent = findViewById<LinearLayout>(R.id.download_layout),
            restartAction = { downloadEntity, extendField, itemId ->
                Log.d("CourseDownload_Pg", "${extendField.fileName} :  URL 已过期")
                fetchCourseVideoData(courseId, downloadEntity, extendField, itemId)
            },
            taskDeleteAction = { isNormalMode ->
                mMenuItemEdit.isVisible = !isNormalMode
                this.isNormalMode = isNormalMode
            },
            taskClickAction = { name, path ->
                startActivity(FullscreenVideoActivity.createIntent(this, name, path))
            })


        // Started after the helper exists. The service keeps updating encrypt flags and
        // broadcasting results, and stops itself once every task is complete.
        startService(Intent(this, DownloadEncryptService::class.java))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.biz_post_graduate_menu_download, menu)
            mMenuItemEdit = menu.findItem(R.id.download_menu_edit)
            // The edit item is hidden when the helper has no entries.
            mMenuItemEdit.isVisible = !mDownloadHelper.isEmpty()
        }
        return true
    }


    override fun onDestroy() {
        super.onDestroy()
        // Asks the helper to stop all tasks when the activity goes away.
        mDownloadHelper.stopAll()
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        item?.let {
            when (it.itemId) {
                R.id.download_menu_edit -> {
                    // Mode and title change together, and the title names the next action.
                    if (isNormalMode) {
                        mMenuItemEdit.title = "取消"
                        mDownloadHelper.enterSelectMode()
                        isNormalMode = false
                    } else {
                        mMenuItemEdit.title = "编辑"
                        mDownloadHelper.exitSelectMode()
                        isNormalMode = true
                    }
                }
            }
            return super.onOptionsItemSelected(item)
        }
        // A null item is reported as unhandled.
        return false
    }
}
