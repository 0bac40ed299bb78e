/*
 * Connects a download list widget to a download manager for one configured download. On
 * construction it registers the configured url as a task, builds the list component and fills it
 * with view models made from the manager's stored entities. State events arrive through
 * onDownloadStateChanged, which finds the matching view model in the shared downloads list, pushes
 * new flags to the widget and writes the waited and failed flags back into the entity's JSON
 * extension string. Widget callbacks delete tasks, open files, toggle selection and resume or
 * restart tasks. A restart goes out through restartAction and comes back through restartDownload
 * with fresh urls.
 */
package com.solvilix.biz.base.download

import android.content.Context
import android.view.ViewGroup
import android.widget.Toast
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.inf.IEntity
import com.solvilix.biz.base.download.components.download.ComponentDownload
import com.solvilix.biz.base.download.components.download.model.VModelDownload
import com.solvilix.biz.base.download.model.DownloadExtendField
import java.io.File
import org.apache.commons.lang3.StringUtils
import storage.StorageUtils

class DownloadHelper(
    private val context: Context,
    private val request: DownloadConfig,
    parent: ViewGroup,
    private val restartAction: ((DownloadEntity, DownloadExtendField, String) -> Unit)?,
    private val taskDeleteAction: (Boolean) -> Unit,
    private val taskClickAction: (String, String) -> Unit
) {

    /**
     * This one list instance backs the widget: every setDownloadList call passes it, and the load,
     * delete and select paths all change it in place.
     */
    private val downloads = arrayListOf<VModelDownload>()
    private lateinit var mCmpDownload: ComponentDownload
    private lateinit var mDownloadManager: DownloadManager

    /**
     * The order is required, because loadDownloads and the widget callbacks read both lateinit
     * fields; reading either one before it is set throws UninitializedPropertyAccessException.
     */
    init {
        initDownloadManager(request)
        setUpDownloadWidget(parent)
        loadDownloads()
    }

    fun isEmpty() = downloads.isEmpty()

    @Synchronized
    private fun findDownload(id: String) = downloads.firstOrNull {
        // This is a linear scan, and StringUtils.equals is null-safe. It returns null when no item
        // matches, and every caller then does nothing.
        StringUtils.equals(it.downloadId, id)
    }

    // Restarts a stopped task through restartAction once the restart interval has passed, otherwise resumes it
    private fun deleteItem(id: String) {
        // If the manager has no entity for the id, the click is ignored.
        val entity = mDownloadManager.getEntity(id)
        if (entity != null) {
            val field = JsonUtil.fromJson(entity.str, DownloadExtendField::class.java)
            val mapList = mDownloadManager.isStopped(JsonUtil.toJson(entity))
            // Example: with a restart interval of 60000 ms and a startTime 90000 ms ago, a stopped
            // task goes to restartAction; with a startTime 30000 ms ago it is simply started. A
            // null restartAction makes the restart branch a no-op.
            if (mapList && request.restartEnabled() &&
                System.currentTimeMillis() - field.startTime > request.restartInterval()
            ) {
                restartAction?.invoke(entity, field, id)
            } else {
                mDownloadManager.start(id)
            }
        }
    }

    @Synchronized
    fun onDownloadStateChanged(entity: DownloadEntity?) {
        // Null events, and ids that are not in the list, leave the widget unchanged.
        entity ?: return

        val id = entity.key
        val old = findDownload(id) ?: return
        // Each branch rebuilds the view model from the entity and the old item, then sets one
        // waited/started/failed combination and persists waited and failed into the entity. States
        // that are not listed are ignored.
        when (entity.state) {
            IEntity.STATE_OTHER, IEntity.STATE_WAIT -> {
                mCmpDownload.updateItem(
                    VModelDownload.fromEntity(entity, old).apply {
                        isWaited = true
                        isStarted = false
                        isFailed = false
                        isPaused = mDownloadManager.isStopped(JsonUtil.toJson(entity))
                        updateExtendFlags(entity, isWaited, isFailed)
                    }
                )
            }
            IEntity.STATE_FAIL -> {
                // This toast is shown for every failure event, so repeated fail events show
                // repeated toasts.
                Toast.makeText(context, "下载失败,请稍后点击重试", Toast.LENGTH_SHORT).show()
                mCmpDownload.updateItem(
                    VModelDownload.fromEntity(entity, old).apply {
                        isWaited = false
                        isStarted = false
                        isFailed = true
                        isPaused = mDownloadManager.isStopped(JsonUtil.toJson(entity))
                        updateExtendFlags(entity, isWaited, isFailed)
                    }
                )
            }
            IEntity.STATE_COMPLETE -> {
                VModelDownload.fromEntity(entity, old).apply {
                    isWaited = false
                    isStarted = false
                    isFailed = false
                    isPaused = mDownloadManager.isStopped(JsonUtil.toJson(entity))
                    updateExtendFlags(entity, isWaited, isFailed)
                }
                // In this branch the whole list is redrawn from downloads instead of a single item
                // being updated.
                mCmpDownload.setDownloadList(downloads)
            }
            IEntity.STATE_STOP -> {
                mCmpDownload.updateItem(
                    VModelDownload.fromEntity(entity, old).apply {
                        isWaited = false
                        isStarted = false
                        isFailed = false
                        isPaused = mDownloadManager.isStopped(JsonUtil.toJson(entity))
                        updateExtendFlags(entity, isWaited, isFailed)
                    }
                )
            }
            // The preparation states are shown as started, the same as running.
            IEntity.STATE_RUNNING, IEntity.STATE_PRE, IEntity.STATE_POST_PRE -> {
                mCmpDownload.updateItem(
                    VModelDownload.fromEntity(entity, old).apply {
                        isWaited = false
                        isStarted = true
                        isFailed = false
                        isPaused = mDownloadManager.isStopped(JsonUtil.toJson(entity))
                        updateExtendFlags(entity, isWaited, isFailed)
                    }
                )
            }
        }
    }

    private fun initDownloadManager(config: DownloadConfig) {
        // The extension JSON holds the file name, three flags, the current time and the biz name.
        mDownloadManager = DownloadManager().apply {
            setup(context, config.bizName(), config.dirName())
            addTask(
                config.url(),
                config.fileName(),
                JsonUtil.toJson(
                    DownloadExtendField(
                        config.fileName(),
                        true,
                        false,
                        false,
                        System.currentTimeMillis(),
                        config.bizName()
                    )
                )
            )
        }
    }

    @Synchronized
    private fun updateExtendFlags(
        entity: DownloadEntity,
        waited: Boolean,
        failed: Boolean
    ) {
        // This reads, changes and writes back the extension JSON. Fields other than the two flags,
        // such as startTime, keep their decoded values, and entity.update() persists the result.
        val field = JsonUtil.fromJson(entity.str, DownloadExtendField::class.java)
        field.isWaited = waited
        field.isFailed = failed
        entity.str = JsonUtil.toJson(field)
        entity.update()
    }

    private fun loadDownloads() {
        downloads.addAll(
            mDownloadManager.getEntities().map {
                VModelDownload.create(it).apply {
                    // A loaded item is marked started unless the manager reports it stopped.
                    isPaused = mDownloadManager.isStopped(JsonUtil.toJson(it))
                    isStarted = !isPaused
                }
            }
        )
        mCmpDownload.setDownloadList(downloads)
    }

    private fun setUpDownloadWidget(parent: ViewGroup) {
        mCmpDownload = ComponentDownload(
            context,
            parent,
            request.title(),
            {
                mDownloadManager.remove(it)
                // it holds the ids chosen for deletion. Matching items are dropped from the shared
                // list, and taskDeleteAction receives true once nothing is left.
                downloads.removeAll(downloads.filter { download -> it.contains(download.downloadId) })
                taskDeleteAction(
                    downloads.isEmpty()
                )
            },
            { id ->
                mDownloadManager.getEntity(id)?.let { entity ->
                    val ext = JsonUtil.fromJson(entity.str, DownloadExtendField::class.java).fileName
                    // Passes the stored file name and the entity's download path; ids with no
                    // entity do nothing.
                    taskClickAction(ext, entity.downloadPath)
                }
            },
            { id, select ->
                run {
                    // Only the view model's flag changes here; the widget is not redrawn.
                    findDownload(id)?.let {
                        it.selected = select
                    }
                }
            },
            this::deleteItem
        )
    }

    private fun startDownload(e: DownloadEntity, field: DownloadExtendField, url: String) {
        // Resetting startTime restarts the clock that deleteItem checks. Until the interval passes
        // again, a click on this task resumes it instead of requesting another restart.
        field.startTime = System.currentTimeMillis()
        e.str = JsonUtil.toJson(field)
        e.url = url
        e.update()
    }

    /**
     * Returns null, and changes nothing, when the old id is not in the list.
     */
    private fun updateDownloadId(old: String, new: String) = findDownload(old)?.let {
        it.downloadId = new
    }

    fun stopAll() = mDownloadManager.stopAll()

    /**
     * Selection is cleared both when the mode is entered and when it is left, so a stale choice
     * never carries over.
     */
    fun enterSelectMode() {
        downloads.forEach {
            it.selectVisible = true
            it.selected = false
        }
        mCmpDownload.showBottomBar()
        mCmpDownload.setDownloadList(downloads)
    }

    fun exitSelectMode() {
        downloads.forEach {
            it.selectVisible = false
            it.selected = false
        }
        mCmpDownload.hideBottomBar()
        mCmpDownload.setDownloadList(downloads)
    }

    // Points the task at the first new url, moves the item to the entity's key and starts it
    fun restartDownload(
        downloadEntity: DownloadEntity,
        extendField: DownloadExtendField,
        itemId: String,
        videoUrls: List<String>
    ) {
        // An empty url list leaves the task and the item unchanged. Example: item "a" whose entity
        // key is "b" becomes "b" in both the list and the widget, and then the task is started.
        if (videoUrls.isNotEmpty()) {
            startDownload(downloadEntity, extendField, videoUrls[0])
            updateDownloadId(itemId, downloadEntity.key)
            mCmpDownload.renameKey(itemId, downloadEntity.key)
            mDownloadManager.start(downloadEntity.key)
        }
    }

    companion object {

        fun getDownloadDir(context: Context, request: DownloadConfig): File {
            // Both companion helpers build the same base path: the app's external files dir for
            // bizName, followed by dirName, with subDirName passed separately.
            return StorageUtils.getDirFile(
                "${context.getExternalFilesDir(request.bizName())}/${request.dirName()}/",
                request.subDirName(),
            )
        }

        fun checkDownloadDir(context: Context, request: DownloadConfig): Boolean {
            return StorageUtils.checkDirExist(
                context,
                "${context.getExternalFilesDir(request.bizName())}/${request.dirName()}/",
                request.subDirName(),
            )
        }

    }
}
