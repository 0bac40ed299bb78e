/*
 * Screen that lists offline course downloads. onCreate reads the extras written by createIntent
 * and builds a DownloadConfig from them. It then creates a DownloadHelper with three callbacks:
 * one refetches an expired URL, one switches the edit mode, and one plays a finished file. All
 * Aria task events, arriving through the generated listener proxy, go to the helper's
 * onDownloadStateChanged. The edit menu item, the back key and the helper's mode callback share
 * isNormalMode and mMenuItemEdit. onCreateOptionsMenu depends on onCreate having already built
 * mDownloadHelper.
 */
package com.solvilix.biz.post.graduate.download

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
import com.solvilix.biz.base.ktx.subscribe
import com.solvilix.biz.base.media.FullscreenVideoActivity
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.post.graduate.R
import video.VideoApiHolder

class CommonDownloadActivity : BizActivity() {

    /**
     * Assigned in onCreateOptionsMenu. Back presses and the helper's mode callback also write to
     * it, and touching it before the menu exists throws UninitializedPropertyAccessException.
     */
    private lateinit var mMenuItemEdit: MenuItem

    private lateinit var mDownloadHelper: DownloadHelper

    /**
     * true means the normal list and false means select mode. The menu toggle, the back key and
     * the helper's callback must keep it matched with the menu title.
     */
    private var isNormalMode = true


    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onBackPressed() {
        // While in select mode, Back only leaves that mode and resets the title; it does not close
        // the screen.
        if (!isNormalMode) {
            mMenuItemEdit.title = "编辑"
            mDownloadHelper.exitSelectMode()
            isNormalMode = true
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.biz_post_graduate_activity_download)
        setTitle("离线课程")
        // A missing string extra comes back as null, except videoId, which falls back to an empty
        // string. A missing business code reads as 0.
        val downloadUrl = requireNotNull(intent).getStringExtra(KEY_DOWNLOAD_URL)
        val videoTitle = requireNotNull(intent).getStringExtra(KEY_DOWNLOAD_TITLE)
        val businessCode = requireNotNull(intent).getIntExtra(KEY_DOWNLOAD_BUSINESS_CODE, 0)
        val videoId = requireNotNull(intent).getStringExtra(KEY_DOWNLOAD_VIDEO_ID) ?: ""

        val downloadComponent = findViewById<LinearLayout>(R.id.download_layout)
        //文件之后下载路径
        val dirAppName = DownloadTitleProvider.getDirName(this, businessCode)
        //文件之后下载路径
        val videoTitleName = DownloadTitleProvider.getSubDirName(this, businessCode)

        val downloadConfig = DownloadConfig(
            dirAppName,
            videoTitleName,
            downloadUrl,
            videoTitle,
            videoTitle,
            90000L,
            true
        )

        // The first lambda runs when the helper reports an expired URL, and fetchCommonVideoData
        // later restarts that same entity. The second lambda hides the edit item when normal mode
        // is reported and shows it otherwise. The third lambda opens a full-screen player with the
        // file path.
        mDownloadHelper = DownloadHelper(this, downloadConfig, downloadComponent, { downloadEntity, extendField, itemId ->
            //重新获取url，下载文件
            Log.d(TAG, "${extendField.fileName} :  URL 已过期")
            fetchCommonVideoData(
                videoId,
                downloadEntity,
                extendField,
                itemId
            )
        }, { isNormalMode ->
            //切换编辑状态
            if (isNormalMode) {
                mMenuItemEdit.isVisible = false
            } else {
                mMenuItemEdit.isVisible = true
            }
            this.isNormalMode = isNormalMode
        }, { title, filePath ->
            //跳转video，播放视频
            startActivity(FullscreenVideoActivity.createIntent(this, title, filePath))
        })
        // Started on each onCreate, after the helper exists.
        startService(Intent(this, DownloadEncryptService::class.java))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            menuInflater.inflate(R.menu.biz_post_graduate_menu_download, menu)
            mMenuItemEdit = menu.findItem(R.id.download_menu_edit)
            // check if download list empty
            mMenuItemEdit.isVisible = !mDownloadHelper.isEmpty()
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops every download held by the helper when the screen is destroyed.
        mDownloadHelper.stopAll()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null) {
            if (item.itemId == R.id.download_menu_edit) {
                // Each press flips the mode: "取消" enters select mode and "编辑" leaves it. The title
                // and isNormalMode change together with the helper's mode.
                if (isNormalMode) {
                    //进入编辑状态
                    mMenuItemEdit.title = "取消"
                    mDownloadHelper.enterSelectMode()
                    //是否是正常状态
                    isNormalMode = false
                } else {
                    //退出编辑状态
                    mMenuItemEdit.title = "编辑"
                    mDownloadHelper.exitSelectMode()
                    isNormalMode = true
                }
            }
            // Non-null items, edit or not, still go to the superclass, and its result is returned.
            // A null item returns false.
            return super.onOptionsItemSelected(item)
        }
        return false
    }

    /**
     * 重新获取播放地址
     */
    private fun fetchCommonVideoData(
        videoId: String,
        downloadEntity: DownloadEntity,
        extendField: DownloadExtendField,
        itemId: String
    ) {
        // Requests the video data by videoId. On success, the same entity, extend field and item
        // id are restarted with a one-element list holding the new videoUrl. The error handler is
        // null.
        subscribe(VideoApiHolder.VideoApiProvider.getApi(this).getVideoKeyPoints(videoId),
            {
                mDownloadHelper.restartDownload(downloadEntity, extendField, itemId, listOf(it.videoUrl))
                Log.d(TAG, "${extendField.fileName} :  URL 已更新")
            }, null)
    }

    /**
     * This and the seven handlers below it all pass the task's DownloadEntity to the helper, so it
     * can refresh that item's state.
     */
    @Download.onPre
    fun handlePreDownload(task: DownloadTask) {
        mDownloadHelper.onDownloadStateChanged(task.downloadEntity)
    }

    @Download.onTaskCancel
    fun handleTaskCancel(task: DownloadTask) {
        mDownloadHelper.onDownloadStateChanged(task.downloadEntity)
    }

    @Download.onTaskComplete
    fun handleTaskComplete(task: DownloadTask) {
        mDownloadHelper.onDownloadStateChanged(task.downloadEntity)
    }

    @Download.onTaskFail
    fun handleTaskFail(task: DownloadTask) {
        mDownloadHelper.onDownloadStateChanged(task.downloadEntity)
    }

    @Download.onTaskResume
    fun handleTaskResume(task: DownloadTask) {
        mDownloadHelper.onDownloadStateChanged(task.downloadEntity)
    }

    @Download.onTaskRunning
    fun handleTaskRunning(task: DownloadTask) {
        mDownloadHelper.onDownloadStateChanged(task.downloadEntity)
    }

    @Download.onTaskStart
    fun handleTaskStart(task: DownloadTask) {
        mDownloadHelper.onDownloadStateChanged(task.downloadEntity)
    }

    @Download.onTaskStop
    fun handleTaskStop(task: DownloadTask) {
        mDownloadHelper.onDownloadStateChanged(task.downloadEntity)
    }

    companion object IntentFactory {

        private const val KEY_DOWNLOAD_URL = "key_download_url"
        private const val KEY_DOWNLOAD_TITLE = "key_download_title"
        private const val KEY_DOWNLOAD_BUSINESS_CODE = "key_download_business_code"
        private const val KEY_DOWNLOAD_VIDEO_ID = "key_download_video_id"
        private const val TAG = "CommonDownload"

        /**
         * Both the URL and the title default to empty strings, but businessCode has no default.
         * onCreate reads these four extras back under the same keys.
         */
        fun createIntent(
            context: Context, downloadUrl: String = "", title: String = "",
            videoId: String = "", businessCode: Int
        ): Intent {
            return Intent(context, CommonDownloadActivity::class.java).apply {
                putExtra(KEY_DOWNLOAD_URL, downloadUrl)
                putExtra(KEY_DOWNLOAD_TITLE, title)
                putExtra(KEY_DOWNLOAD_VIDEO_ID, videoId)
                putExtra(KEY_DOWNLOAD_BUSINESS_CODE, businessCode)
            }
        }
    }

}
