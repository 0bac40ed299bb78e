/*
 * Shows a course download list: onCreate queues the download named in the intent, tagging it with
 * a JSON DownloadExtendField that holds the file name, course id and start time. It then loads
 * every stored entity into view models for DownloadWidget and starts CourseDownloadService. The
 * widget's callbacks come back here to resume, delete, open or select items. downloadList is the
 * state shared by the widget, the edit menu item and normalMode. The helper is attached in
 * onCreate and released in onDestroy.
 */
package com.solvilix.biz.exam.plan.course.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import com.arialyy.aria.core.download.DownloadEntity
import com.solvilix.api.academy.AcademyApiService
import com.solvilix.base.http.Model
import com.solvilix.biz.common.ToolbarActivity
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.activity.ExamPlanVideoActivity
import com.solvilix.biz.exam.plan.common.util.format.bindToLifecycle
import com.solvilix.biz.exam.plan.common.util.format.subscribe
import com.solvilix.biz.exam.plan.common.widget.download.DownloadWidget
import com.solvilix.biz.exam.plan.common.widget.download.model.VModelDownload
import com.solvilix.biz.exam.plan.course.download.manager.CourseDownloadHelper
import com.solvilix.biz.exam.plan.course.download.model.DownloadExtendField
import com.solvilix.biz.exam.plan.course.download.service.CourseDownloadService
import com.solvilix.biz.misc.log.Logger
import org.apache.commons.lang3.StringUtils

class CourseDownloadActivity : ToolbarActivity() {

    private lateinit var downloadWidget: DownloadWidget
    private lateinit var downloadManager: CourseDownloadHelper
    private val downloadList = mutableListOf<VModelDownload>()
    private lateinit var editMenuItem: MenuItem
    /**
     * True while selection boxes are hidden; flipped by the edit menu item, by back press and by
     * deletion.
     */
    private var normalMode = true

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_download)

        title = "课程下载"
        // requireNotNull throws if the activity was started without an intent.
        val intent = requireNotNull(intent)
        intent.getStringExtra(KEY_DOWNLOAD_URL).let { url ->
            val fileName = intent.getStringExtra(KEY_DOWNLOAD_TITLE)
            val courseId = intent.getStringExtra(KEY_DOWNLOAD_COURSE_ID)
            // Stored as startTime; refreshEntityUrl measures a paused task's age from it to decide
            // whether to fetch a new URL.
            val startTime = System.currentTimeMillis()
            val extraField = DownloadExtendField(fileName, true, false, false, courseId, startTime)
            val extras = Model.toJson(extraField)
            // The helper must be attached before addTask, and before loadDownloads and the widget
            // callbacks call it.
            downloadManager = CourseDownloadHelper().apply {
                attach(this@CourseDownloadActivity)
                addTask(url, fileName, extras)
            }
        }
        // Must run before loadDownloads, which calls downloadWidget.setItems.
        setupDownloadWidget()
        loadDownloads()
        startService(Intent(this, CourseDownloadService::class.java))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.biz_exam_plan_menu_download, menu)
            editMenuItem = menu.findItem(R.id.download_menu_edit)
            // The edit item is shown only when the list holds at least one download.
            editMenuItem.isVisible = downloadList.isNotEmpty()
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        item?.let {
            when (it.itemId) {
                R.id.download_menu_edit -> {
                    if (normalMode) {
                        enterEditMode()
                        normalMode = false
                    } else {
                        exitEditMode()
                        normalMode = true
                    }
                }
                else -> {
                }
            }
            return super.onOptionsItemSelected(item)
        }
        return false
    }

    override fun onBackPressed() {
        // In edit mode, back leaves edit mode instead of closing the screen.
        if (!normalMode) {
            exitEditMode()
            normalMode = true
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        downloadManager.release()
    }

    private fun setupDownloadWidget() {
        val downloadLayout = findViewById<ViewGroup>(R.id.download_layout)
        // The callbacks are, in order: resume by key, delete the selected ids, open an item, and
        // mark an item checked.
        downloadWidget = DownloadWidget(this, downloadLayout, {
            refreshEntityUrl(it)
        }, { itemIds ->
            downloadManager.removeTasks(itemIds)
            // Removes the same ids from the local list so the menu and mode checks below see the
            // remaining items.
            downloadList.removeAll { it.downloadId in itemIds }
            editMenuItem.isVisible = downloadList.isNotEmpty()
            // Returns to normal mode only when nothing is left; with items remaining, edit mode
            // stays on.
            normalMode = downloadList.isEmpty()
        }, {
            // Opens the player only if the helper still has an entity for the id, titled with the
            // file name from its extension JSON.
            downloadManager.getEntity(it)?.let { entity ->
                startActivity(ExamPlanVideoActivity.createIntent(this, Model.fromJson(entity.str, DownloadExtendField::class.java).fileName, entity.downloadPath))
            }
        }, { itemId, checked ->
            findByDownloadId(itemId)?.isSelected = checked
        })
    }

    private fun refreshEntityUrl(key: String) {
        downloadManager.getEntity(key)?.let { entity ->
            val extraField = Model.fromJson(entity.str, DownloadExtendField::class.java)
            val entityJson = Model.toJson(entity)
            // Example: paused with startTime 100000 ms ago gives 100000 > 90000, so a new URL is
            // fetched; at 60000 ms, or when not paused, the old key is resumed as is.
            if (downloadManager.isPaused(entityJson) && System.currentTimeMillis() - extraField.startTime > 90000) {
                Logger.info("CourseDownloadActivity", "${extraField.fileName}: URL已过期")
                subscribe(AcademyApiService.from(this).getAcademy(extraField.sectionId).bindToLifecycle(this)) { academy ->
                    if (academy.videoUrls.isNotEmpty()) {
                        academy.videoUrls[0].let { url ->
                            saveEntity(entity, extraField, url)
                            // The entity is saved first so entity.key is read after the URL
                            // change; the view model and the widget then both swap the old key for
                            // it.
                            updateDownloadId(key, entity.key)
                            downloadWidget.replaceId(key, entity.key)
                            downloadManager.resumeDownload(entity.key)
                            Logger.info("CourseDownloadActivity", "${extraField.fileName}: URL已更新")
                        }
                    }
                }
            } else {
                downloadManager.resumeDownload(key)
            }
        }
    }

    private fun updateDownloadId(oldId: String, newId: String) {
        findByDownloadId(oldId)?.apply {
            downloadId = newId
        }
    }

    private fun saveEntity(entity: DownloadEntity, extraField: DownloadExtendField, url: String) {
        // Resets startTime so the new URL gets a fresh 90000 ms window.
        extraField.startTime = System.currentTimeMillis()
        entity.str = Model.toJson(extraField)
        entity.url = url
        entity.update()
    }

    private fun loadDownloads() {
        downloadManager.getAllEntities().forEach {
            downloadList.add(VModelDownload.fillViewModel(it).apply {
                // The paused check takes the entity serialized to JSON; isStarted is always its
                // inverse.
                isPaused = downloadManager.isPaused(Model.toJson(it))
                isStarted = !isPaused
            })
        }
        downloadWidget.setItems(downloadList)
    }

    private fun enterEditMode() {
        editMenuItem.title = "取消"
        // Clears old checks so earlier selections do not carry into a new deletion.
        downloadList.forEach {
            it.isSelectVisible = true
            it.isSelected = false
        }
        downloadWidget.showSelectable()
        downloadWidget.setItems(downloadList)
    }

    private fun exitEditMode() {
        // Resets the same flags as enterEditMode, so re-entering starts with nothing checked.
        editMenuItem.title = "编辑"
        downloadList.forEach {
            it.isSelectVisible = false
            it.isSelected = false
        }
        downloadWidget.hideSelectable()
        downloadWidget.setItems(downloadList)
    }

    /**
     * Locks on the activity, but only this lookup holds the lock; the list's add and remove calls
     * do not.
     */
    @Synchronized
    private fun findByDownloadId(downloadId: String): VModelDownload? {
        return downloadList.find { StringUtils.equals(it.downloadId, downloadId) }
    }

    companion object IntentBuilder {
        private const val KEY_DOWNLOAD_URL = "key_download_url"
        private const val KEY_DOWNLOAD_TITLE = "key_download_title"
        private const val KEY_DOWNLOAD_COURSE_ID = "key_download_course_id"

        /**
         * Empty-string defaults mean onCreate always reads non-null extras when this builder is
         * used.
         */
        fun buildIntent(context: Context, downloadUrl: String = "", title: String = "", courseId: String = ""): Intent {
            return Intent(context, CourseDownloadActivity::class.java).apply {
                putExtra(KEY_DOWNLOAD_URL, downloadUrl)
                putExtra(KEY_DOWNLOAD_TITLE, title)
                putExtra(KEY_DOWNLOAD_COURSE_ID, courseId)
            }
        }
    }

}
