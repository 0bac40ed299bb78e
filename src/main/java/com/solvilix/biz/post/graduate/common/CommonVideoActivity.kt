/*
 * Shows one course video in a secure player above a web page, keeping the screen on and the window
 * out of system screenshots. The page's listener can switch the video id and URL through
 * resetVideo, and trackCallBack reports progress back to the page as JavaScript. When the player
 * reports key points, the activity stores them, refreshes the download icon and plays a downloaded
 * file if one exists, otherwise streams after a network check. A local "DownloadAction" broadcast
 * naming the current video refreshes the icon, and Back waits for the page's JavaScript answer
 * before finishing.
 */
package com.solvilix.biz.post.graduate.common

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.solvilix.biz.base.ktx.collapse
import com.solvilix.biz.base.ktx.drawableOf
import com.solvilix.biz.base.ktx.saveBitmap
import com.solvilix.biz.base.ktx.setExpanded
import com.solvilix.biz.base.ktx.showConfirmDialog
import com.solvilix.biz.base.ktx.startActivityFrom
import com.solvilix.biz.base.media.video.helper.NetworkCheckHelper
import com.solvilix.biz.base.media.video.player.ComponentVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoConfig
import com.solvilix.biz.base.media.video.proxy.SecureVideoPlayer
import com.solvilix.biz.base.tpfoundation.api.model.VideoKeyPoints
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.post.graduate.R
import com.solvilix.biz.post.graduate.download.CommonDownloadActivity
import com.solvilix.biz.post.graduate.download.DownloadTitleProvider
import com.solvilix.biz.post.graduate.web.VideoWebViewListener
import com.solvilix.biz.web.container.BayWebViewContainer
import com.solvilix.lib.webview.BayWebView
import com.solvilix.ui.cview.indicator.IndicatorLayout

import java.io.File
import java.util.Locale

import app.webview.ValueReceiver as JsCallback
import app.webview.WebViewWrapper as WebViewApi

import webhost.WebContainerHost

class CommonVideoActivity : BizActivity() {

    /**
     * Lazy, so the player-container lookup runs on first use, which comes after setContentView in
     * onCreate.
     */
    private val mVideoPlayer: SecureVideoPlayer by lazy {
        SecureVideoPlayer(
            this,
            ComponentVideoPlayer(
                this,
                findViewById<FrameLayout>(R.id.parent_video_player)
            )
        )
    }

    /**
     * Both assigned in initWebView during onCreate; every lifecycle forward below relies on that
     * having run.
     */
    private lateinit var mWebViewContainer: BayWebViewContainer
    private lateinit var mWebView: WebViewApi

    /**
     * Set from intent extras with orEmpty, so a blank value means no video yet; resetVideo can
     * replace both.
     */
    private lateinit var mVideoId: String
    private lateinit var mWebUrl: String
    /**
     * Null until the player reports key points; downloading, the icon and local playback all wait
     * for it.
     */
    private var videoKeyPoints: VideoKeyPoints? = null

    /**
     * Null until the options menu is built, so updateDownloadIcon does nothing before then.
     */
    private var downloadMenuItem: MenuItem? = null

    /**
     * 用于计算播放时长
     */
    private var startTimeMillis = 0L
    /**
     * Set once and never cleared in the shown code, so onVideoFinished is sent at most once per
     * activity instance.
     */
    private var finished = false
    /**
     * Once set, the JavaScript callback in trackCallBack may finish the activity.
     */
    private var backPressed = false

    /**
     * -1 means "not reported yet"; playPosition is the latest position, watchedPosition the
     * furthest one, and videoDuration the duration seen at that furthest point.
     */
    private var playPosition = -1L
    private var watchedPosition = -1L
    private var videoDuration = -1L

    /**
     * 加载超时时间
     */
    private val delayMillis = 5 * 1000L

    fun getActivity(): Activity {
        return this
    }

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_video)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Must come before any findViewById call, including the lazy player.
        setContentView(R.layout.biz_post_graduate_activity_common_video_play)

        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // Keeps the window's content out of system screenshots; in-app screenshots go through
            // captureFrame instead.
            addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        // orEmpty turns missing extras into "", which is why later checks use isBlank.
        mVideoId = intent.getStringExtra(KEY_VIDEO_ID_ARG).orEmpty()
        mWebUrl = intent.getStringExtra(KEY_WEB_URL_ARG).orEmpty()
        title = ""

        // The indicator's retry listener reads mWebView, which initWebView assigns right after;
        // the listener only runs later, so this order holds.
        setupIndicator()
        initWebView(savedInstanceState)
        startVideo()

        // Unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            downloadReceiver,
            IntentFilter("DownloadAction")
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        menuInflater.inflate(R.menu.biz_post_graduate_video_course, menu)

        downloadMenuItem = menu?.findItem(R.id.course_menu_download)
        // A custom action view does not route clicks through the menu, so its click is forwarded
        // by hand.
        menu?.findItem(R.id.course_menu_screenshot)?.let { item ->
            item.actionView?.setOnClickListener { onOptionsItemSelected(item) }
        }

        // Key points may arrive before the menu exists; this applies the icon they need.
        videoKeyPoints?.also { keyPoints ->
            updateDownloadIcon(keyPoints.title, keyPoints.business)
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mWebViewContainer.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        mWebViewContainer.handlePermissionResult(
            requestCode, permissions, grantResults
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mWebViewContainer.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mWebViewContainer.restoreState(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mWebViewContainer.onNewIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        mWebViewContainer.start()
    }

    override fun onResume() {
        super.onResume()
        mWebViewContainer.resume()
        // Playback goes on from where it was, only when there is an id and the video has played; on first
        // launch, or after the user declined to play, start is not called here.
        if (mVideoId.isNotBlank() && playPosition >= 0) {
            mVideoPlayer.start()
        }
    }

    override fun onPause() {
        super.onPause()
        mWebViewContainer.pause()
    }

    override fun onStop() {
        super.onStop()
        mWebViewContainer.stop()
        // Playback resumes in onResume only if a position was reported.
        mVideoPlayer.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mWebViewContainer.destroy()
        mVideoPlayer.release()
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(downloadReceiver)
    }

    override fun onBackPressed() {
        // The player may consume Back first; otherwise the activity does not finish here but tells
        // the page, and finishes in the JavaScript callback.
        if (mVideoPlayer.handleBackPressed()) return
        backPressed = true
        trackCallBack("onBack")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.course_menu_download -> {
                // Ignored until key points are loaded.
                videoKeyPoints?.let { videoKeyPoints ->
                    handleDownload(videoKeyPoints.business)
                }
            }
            R.id.course_menu_screenshot -> {
                handleScreenshot()
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    /**
     * Matches the broadcast's item name against videoName, while the icon itself is looked up by
     * title.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) return
            val videoName = intent.getStringExtra("key_download_item_name")
            val keyPoints = videoKeyPoints
            if (keyPoints != null && videoName == keyPoints.videoName) {
                updateDownloadIcon(keyPoints.title, keyPoints.business)
            }
        }
    }

    private fun getDownloadedFile(fileTitle: String, business: Int): File? {
        // A blank title returns null without querying the provider.
        if (fileTitle.isBlank()) return null
        return if (DownloadTitleProvider.isDownloaded(this, fileTitle, business)) {
            DownloadTitleProvider.getFile(this, fileTitle, business)
        } else {
            null
        }
    }

    private fun handleDownload(business: Int) {

        val downloaded = DownloadTitleProvider.isDownloaded(
            context = this,
            videoName = videoKeyPoints?.title.orEmpty(),
            business = business
        )

        // An already downloaded video, or a Wi-Fi connection, opens the download screen directly;
        // otherwise the user must confirm first.
        if (downloaded || NetworkCheckHelper.isWifiConnected(this)) {
            videoKeyPoints?.let { videoKeyPoints ->
                startActivityFrom(
                    intent = CommonDownloadActivity.createIntent(
                        context = this,
                        downloadUrl = videoKeyPoints.videoUrl,
                        title = videoKeyPoints.title,
                        videoId = mVideoId,
                        businessCode = videoKeyPoints.business
                    ),
                    from = this
                )
            }
            return
        }

        // Warns about mobile data charges; the positive action re-reads videoKeyPoints when tapped
        // and opens the same download screen.
        showConfirmDialog(
            message = "您正在使用非wifi网络，下载视频将产生大量流量，可能导致运营商向您收取更多费用",
            negativeText = "取消",
            positiveText = "继续下载"
        ) {
            videoKeyPoints?.let { videoKeyPoints ->
                startActivityFrom(
                    intent = CommonDownloadActivity.createIntent(
                        context = this,
                        downloadUrl = videoKeyPoints.videoUrl,
                        title = videoKeyPoints.title,
                        videoId = mVideoId,
                        businessCode = videoKeyPoints.business
                    ),
                    from = this
                )
            }
        }
    }

    private fun handleScreenshot() {

        val bitmap = mVideoPlayer.captureFrame()
        // A null frame means nothing could be captured, so only a failure toast is shown.
        if (bitmap == null) {
            Toast.makeText(
                this,
                "视频截图失败，请稍后再试试!",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // Results come back through the success or failure callback, and the failure toast
        // includes the error message.
        bitmap.saveBitmap(
            context = this,
            success = {
                Toast.makeText(
                    this,
                    "视频截图已为您保存在相册~",
                    Toast.LENGTH_SHORT
                ).show()
            },
            failure = {
                Toast.makeText(
                    this,
                    "视频截图失败: ${it.message}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        )
    }

    private fun setupIndicator() {

        // Clears the indicator state, installs the retry handler, then shows progress.
        findViewById<IndicatorLayout>(R.id.parent_indicator).reset()

        // Retry reloads the page; if the page still has not supplied a video id 5000 ms later,
        // showEmptyIndicator shows the failure state again.
        findViewById<IndicatorLayout>(R.id.parent_indicator).setOnHandleFailureListener {
            mWebView.loadUrl(mWebUrl)
            findViewById<IndicatorLayout>(R.id.parent_indicator).postDelayed({
                showEmptyIndicator()
            }, delayMillis)
        }

        findViewById<IndicatorLayout>(R.id.parent_indicator).showProgress()
    }

    private fun initWebView(savedInstanceState: Bundle?) {

        val host = WebContainerHost(this)
        // trackCallBack and resetVideo are passed as function references, so the page can request
        // progress reports and switch videos.
        val config = VideoWebViewListener(host, ::trackCallBack, ::resetVideo)

        mWebViewContainer = BayWebViewContainer.Builder(
            host,
            config,
            findViewById<BayWebView>(R.id.common_web_view)
        ).build()

        mWebView = mWebViewContainer.webView
        // The container is created with the intent and saved state before the first load.
        mWebViewContainer.create(intent, savedInstanceState)
        mWebView.loadUrl(mWebUrl)

        // With no id yet, the page has one delay period to supply one through resetVideo before
        // failure is shown.
        if (mVideoId.isBlank()) {
            findViewById<IndicatorLayout>(R.id.parent_indicator).postDelayed({ showEmptyIndicator() }, delayMillis)
        }
    }

    private fun setVideoKeyPoints(keyPoints: VideoKeyPoints) {
        videoKeyPoints = keyPoints
        updateDownloadIcon(keyPoints.title, keyPoints.business)
        // Each key-points report chooses the playback source again.
        playVideo()
    }

    private fun playOnlineVideo() {
        NetworkCheckHelper.allowVideoPlay(this, { mVideoPlayer.start() })
    }

    private fun playVideo() {
        // A local file is used only when the provider reports it downloaded and the file exists;
        // it resumes at playPosition if positive, so -1 or 0 start at 0.
        videoKeyPoints?.let { videoKeyPoints ->
            getDownloadedFile(videoKeyPoints.title, videoKeyPoints.business)?.let { videoFile ->
                if (videoFile.exists()) {
                    Toast.makeText(
                        this,
                        "已经为您从本地缓存加载视频!",
                        Toast.LENGTH_SHORT
                    ).show()
                    mVideoPlayer.playFile(videoFile, startPosition = playPosition.takeIf { it > 0 } ?: 0L)
                    return
                }
            }
        }
        // The fallback: allowVideoPlay calls start only if it permits playback on the current
        // network.
        playOnlineVideo()
    }

    private fun startVideo() {

        // Without an id, progress stays visible and the player is left untouched.
        if (mVideoId.isBlank()) {
            findViewById<IndicatorLayout>(R.id.parent_indicator).showProgress()
            return
        }

        findViewById<IndicatorLayout>(R.id.parent_indicator).showContent()
        setupVideoPlayer()
        // Restarted on every call, so a resetVideo also restarts the time reported as wasted.
        startTimeMillis = System.currentTimeMillis()

        mVideoPlayer.setDataSource(VideoConfig(videoId = mVideoId))
        mVideoPlayer.start()
    }

    /**
     * A null webUrl keeps the current page; only the id changes and playback restarts.
     */
    private fun resetVideo(videoId: String, webUrl: String?) {
        this.mVideoId = videoId
        webUrl?.let {
            this.mWebUrl = it
            mWebView.loadUrl(it)
        }
        startVideo()
    }

    private fun setupVideoPlayer() {
        mVideoPlayer.setListener {
            // Reload and retry both re-run the local-or-online choice.
            onReload {
                playVideo()
            }
            onRetry {
                playVideo()
            }
            onProgress { currentPosition, duration ->

                playPosition = currentPosition

                // watchedPosition only moves forward, so seeking back never lowers the reported
                // progress.
                if (currentPosition > watchedPosition) {
                    watchedPosition = currentPosition
                    videoDuration = duration
                }

                // 播放进度达到 80% 视为看完
                if (!finished && currentPosition >= duration * 0.8f) {
                    finished = true
                    trackCallBack("onVideoFinished")
                }
            }
            onPlaying {
                // The toolbar collapses while playing or buffering and otherwise follows the
                // controller's visibility.
                findViewById<Toolbar>(R.id.toolbar_video).collapse()
            }
            onBuffering {
                findViewById<Toolbar>(R.id.toolbar_video).collapse()
            }
            onControllerVisibilityChanged { visible ->
                findViewById<Toolbar>(R.id.toolbar_video).setExpanded(visible)
            }
            onKeyPointsLoaded { keyPoints ->
                setVideoKeyPoints(keyPoints)
            }
        }
    }

    private fun showEmptyIndicator() {
        // Does nothing once an id is known, so timers posted earlier have no effect after
        // resetVideo supplied one.
        if (mVideoId.isBlank()) {
            findViewById<IndicatorLayout>(R.id.parent_indicator).showFailure()
        }
    }

    private fun trackCallBack(type: String) {
        // scroll is the watched fraction to two decimals, with Locale.US keeping a dot separator,
        // or 0 before any progress.
        val scroll = if (watchedPosition < 0) {
            0
        } else {
            String.format(Locale.US, "%1.2f", watchedPosition.toFloat() / videoDuration)
        }

        // Example: watched 30000 of 60000 with start 90 s ago gives scroll 0.50, duration 30 and
        // wasted 90, sent as window.tp.onBack(0.50,30,90).
        val duration = if (watchedPosition < 0) 0L else watchedPosition / 1000
        val wasted = if (startTimeMillis == 0L) 0L else (System.currentTimeMillis() - startTimeMillis) / 1000

        val eventName = "window.tp.${type}($scroll,$duration,$wasted)"
        mWebView.evaluateJavascript(eventName, object : JsCallback<Any> {
            override fun onReceiveValue(value: Any?) {
                // After Back, any result other than "0" closes the activity; a "0" result, or a
                // call made without Back, keeps it open.
                if (backPressed && value != "0") {
                    finish()
                }
            }
        })
    }

    private fun updateDownloadIcon(fileTitle: String, business: Int) {
        downloadMenuItem?.setIcon(
            if (fileTitle.isNotBlank() && DownloadTitleProvider.isDownloaded(this, fileTitle, business)) {
                drawableOf(context = this, resId = R.drawable.biz_post_graduate_icon_have_download)
            } else {
                drawableOf(context = this, resId = R.drawable.biz_post_graduate_icon_not_download)
            }
        )
    }

    companion object {

        private const val KEY_VIDEO_ID_ARG = "key_video_id"
        private const val KEY_WEB_URL_ARG = "key_web_url"

        /**
         * Both extras are read in onCreate; an empty videoId makes the activity wait for the page
         * to supply one.
         */
        fun createIntent(context: Context, videoId: String, webUrl: String) =
            Intent(context, CommonVideoActivity::class.java).apply {
                putExtra(KEY_VIDEO_ID_ARG, videoId)
                putExtra(KEY_WEB_URL_ARG, webUrl)
            }
    }
}
