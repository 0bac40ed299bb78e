/*
 * Hosts a web page in a BayWebView and gives it native features: sharing to the WECHAT_FRIENDS,
 * WECHAT_MOMENTS, WEIBO and QQ channels, screenshots, slicing, saving to the gallery, clipboard
 * copy, PDF export, device info and notification settings. Page script calls the Controller bridge
 * registered as "handler", and the urlHandler interceptor catches custom-scheme navigations.
 * Bridge calls hop onto the main thread and build a ShareWebViewDataBean. handleOptions then runs
 * its option strings in order, and each step reads or fills the bean's bitmaps. The sharing and
 * screenshotInProgress flags are shared across those steps, and the result always goes back to the
 * page through a finishShare script call.
 */
package com.solvilix.news.common.web

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import androidx.annotation.Keep
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.checkin.sdk.CheckinShareInfo
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.biz.common.utils.ThemeUtils
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.biz.reading.extensions.captureWebView
import com.solvilix.biz.reading.extensions.createWebViewDelegate
import com.solvilix.biz.reading.utils.DeviceUtil
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData
import com.solvilix.biz.sharing.sdk.qq.QZoneShareHelper
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData
import com.solvilix.biz.sharing.sdk.wechat.WechatShareHelper
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareHelper
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.lib.webview.BayWebView
import com.solvilix.news.R
import com.solvilix.news.common.DialogUtils
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.databinding.ActivityNewsWebShareBinding
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.nightmode.renderer.NightThemeCover
import checkin.CheckinApi
import app.common.ui.ErrorUtils
import event.EventMessage
import app.analytics2.EventReporter
import app.image.listener.ImageLoadListenerAdapter
import app.widget.util.BitmapScaler
import app.widget.util.PdfExporter
import logging.Logger
import app.init.MediaUtil
import app.init.ShareUtil
import pay.AlipayUtils
import router.Router
import app.schedule.MainThreadSchedulers
import app.sharing2.BitmapSaver
import app.sharing2.ShareActivityDelegate
import app.sharing.SharingSdk
import webconfig.ConfigManager
import webconfig.UrlInterceptor
import java.io.File
import java.util.UUID
import java.util.regex.Pattern
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.schedulers.Schedulers

abstract class NewsNativeBaseActivity : NewsActivity() {
    @Keep
    data class ShareWebViewDataBean(
        var x: Int = 0,
        var y: Int = 0,
        var width: Int = 0,
        var height: Int = 0,
        var widthWeight: Int = 3,
        var heightWeight: Int = 4
    ) {
        /**
         * Ordered option strings that handleOptions runs one after another, matched against the
         * SAVE…SLICE constants below.
         */
        var options: Array<String>? = null
        /**
         * One of WECHAT_FRIENDS (1), WECHAT_MOMENTS (2), WEIBO (3) or QQ (4); null makes
         * handleShareImg reject the request.
         */
        var channel: Int? = null
        var topic: String? = null
        var title: String? = null
        var description: String? = null
        var link: String? = null
        var thumburl: String? = null

        /**
         * Text placed on the clipboard by the COPY_TEXT_TO_CLIPBOARD option; null or empty is
         * refused with a toast.
         */
        var copyText: String? = null

        companion object {
            /**
             * Both patterns are anchored with ^ and $, so the whole URL must match, not just a
             * prefix; urlHandler tests them with find().
             */
            private const val REGEX_QUERY_STATUS =
                "^solvilix.native.app://system_notification/query_status$"
            private val PATTERN_QUERY_STATUS = Pattern.compile(REGEX_QUERY_STATUS)
            val patternQueryStatus: Pattern
                get() = PATTERN_QUERY_STATUS

            private const val REGEX_OPEN =
                "^solvilix.native.app://system_notification/open$"
            private val PATTERN_OPEN = Pattern.compile(REGEX_OPEN)
            val patternOpen: Pattern
                get() = PATTERN_OPEN

            /**
             * Option values sent by the page; any other string is skipped by handleOptions and
             * counts as success.
             */
            const val SAVE = "save"
            const val COPY_TEXT_TO_CLIPBOARD = "copy"
            const val SCREEN_SHOT = "screenshot"
            const val SHARE_IMG = "shareImg"
            const val SHARE_LINK = "shareLink"
            const val CREATE_PDF_AND_SHARE = "pdf"
            const val SLICE = "slice"
            const val WECHAT_FRIENDS = 1
            const val WECHAT_MOMENTS = 2
            const val WEIBO = 3
            const val QQ = 4

            const val XIAOHONGSHU_PRE_URL = "https://www.xiaohongshu.com/page/topics"
        }
        // 截屏的bitmap
        @Transient
        var screenBitMap: Bitmap? = null
        // 截屏切片的bitmaps
        @Transient
        val screenBitMaps: MutableList<Bitmap> = mutableListOf()
    }

    @Keep
    private class PaySupportInfo {
        var isPad = false
        var isWechatInstalled = false
        var isAlipayInstalled = false
    }

    /**
     * The share helper gets every activity result so the share SDK callbacks it wraps can finish.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mSolviLixShareHelper.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back first walks the page history and leaves the activity only when there is nothing left to
     * go back to.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before any WebView is created, so that captureWebView can draw the whole
        // document and not just the visible part.
        WebView.enableSlowWholeDocumentDraw()
        // The global web view delegate is swapped only while super.onCreate and setContentView
        // run, which is when the lazy binding inflates the web view. It is then restored so that
        // other screens keep the previous delegate.
        val savedDelegate = ConfigManager.instance.webViewDelegate
        ConfigManager.instance.webViewDelegate = createWebViewDelegate()
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        ConfigManager.instance.webViewDelegate = savedDelegate
        CookieSynchronizer.syncStoredCookies(this)
        webView.apply {
            // The Controller is exposed to page script as the global object "handler".
            addJavascriptInterface(Controller(), "handler")
            setUrlInterceptor(urlHandler)
            if (ThemeUtils.isNightMode()) {
                NightThemeCover.addNightCover(view)
            }
        }

        // Must run before any share path uses mSolviLixShareHelper, which is lateinit.
        initShareHelper()
        mImageLoader = ImageLoader(this)
        EventReporter.reportCrash(this)
    }


    /**
     * The web view and the share helper are released before super.onDestroy while the activity is
     * still valid.
     */
    override fun onDestroy() {
        webView.release()
        mSolviLixShareHelper.release()
        EventReporter.reportLog(this)
        super.onDestroy()
    }


    /**
     * Adds or removes the night cover on the web view's inner view when the theme changes while
     * this screen is open.
     */
    fun onEventMainThread(event: EventMessage) {
        val webChildView = webView.view

        if (event.isNightMode) {
            NightThemeCover.addNightCover(webChildView)
        } else {
            NightThemeCover.removeNightCover(webChildView)
        }
    }

    /**
     * Passes new intents to the share helper so share results that come back through a new intent
     * reach it.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mSolviLixShareHelper.onNewIntent(intent)
    }

    /**
     * For the storage request, super is skipped and the hint toast appears only if a permission is
     * still missing. The interrupted action is not retried, so the user has to trigger it again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // 申请SD权限
        if (requestCode == REQUEST_GET_SDCARD) {
            // 添加申请失败的提示 Toast
            showStoragePermissionHint()
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 上报签到分享
     *
     * @param channel 分享渠道
     */
    fun shareCheckin(channel: String?) {
        val info = CheckinShareInfo()
        info.channel = channel

        // The request runs on the IO scheduler and the result is delivered on the main thread,
        // where the success or failure toast is shown.
        CheckinApi.getInstance(this).shareInfo(info)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create<JsonElement>(this, object : SBRespHandler<JsonElement?>() {
                override fun onSuccess(data: JsonElement?) {
                    showToast(getString(R.string.share_handbook_page_success))
                }

                override fun onFailure(error: Throwable?) {
                    showToast(getString(R.string.share_handbook_page_share_fail_colon) + ErrorUtils.getErrorMessage(error))
                }
            }))
    }

    /** Web 接口 */
    inner class Controller {
        /**
         * Despite the name, this is an exception handler added to launched coroutines. A failure
         * inside handleOptions, for example bad JSON in fromJson, is logged instead of crashing
         * the app.
         */
        private val scope = CoroutineExceptionHandler { _, throwable ->
            Logger.e(TAG, "share failed. msg: ${throwable.message}")
        }

        /**
         * Web端调用该接口来获取当前设备信息
         */
        @JavascriptInterface
        fun callReceiveDeviceInfoFunc() {
            // Bridge methods are called off the main thread, so each one relaunches on Main in
            // lifecycleScope; the work is cancelled when the activity is destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                sendDeviceInfo()
            }
        }

        @JavascriptInterface
        fun shareLink(shareDataJson: String) {

        }

        @JavascriptInterface
        fun share(channel: Int) {

        }

        @JavascriptInterface
        fun share(options: Array<String>, data: String) {
            lifecycleScope.launch(Dispatchers.Main + scope) {
                // The page sends its share request as JSON; the options array passed with it
                // replaces any options field in that JSON.
                val shareWebViewDataBean = gson.fromJson(data, ShareWebViewDataBean::class.java)
                shareWebViewDataBean.options = options
                handleOptions(shareWebViewDataBean)
            }
        }

        @JavascriptInterface
        fun share(channel: Int, x: Float, y: Float, width: Float, height: Float) {
            lifecycleScope.launch(Dispatchers.Main + scope) {
                // The float coordinates are truncated, not rounded: 12.7 becomes 12. The weights
                // keep their defaults of 3 and 4.
                val shareWebViewDataBean =
                    ShareWebViewDataBean(x.toInt(), y.toInt(), width.toInt(), height.toInt())
                shareWebViewDataBean.channel = channel
                // SCREEN_SHOT runs first so SHARE_IMG has a bitmap. Because SHARE_IMG is present,
                // handleScreenShot crops to the given rectangle.
                shareWebViewDataBean.options = arrayOf(
                    ShareWebViewDataBean.SCREEN_SHOT,
                    ShareWebViewDataBean.SHARE_IMG
                )
                handleOptions(shareWebViewDataBean)
            }
        }

        /** 向web发送当前设备信息  */
        internal fun sendDeviceInfo() {
            // The three flags are collected, serialized as
            // {"isPad":…,"isWechatInstalled":…,"isAlipayInstalled":…} and passed to the page's
            // receiveDeviceInfo function.
            val info = PaySupportInfo().apply {
                isPad = DeviceUtil.isPadDevice(this@NewsNativeBaseActivity)
                // The shared SDK's isShareAvailable answer is reported to the page as
                // isWechatInstalled.
                isWechatInstalled =
                    Router.instance[SharingSdk::class.java]!!.isShareAvailable(this@NewsNativeBaseActivity)
                isAlipayInstalled = AlipayUtils.isAlipayInstalled(this@NewsNativeBaseActivity)
            }


            val deviceJson = GsonBuilder().create().toJson(info)
            val bayWebView = webView
            val jsCode = WebJsHelper.callJs("receiveDeviceInfo", deviceJson)
            bayWebView.evaluateJs(jsCode)
        }

        @JavascriptInterface
        fun saveAlbum(imageUrl: String) {
            // saveImage needs the main thread because it can show a dialog and request
            // permissions.
            lifecycleScope.launch(Dispatchers.Main) {
                saveImage(imageUrl)
            }
        }

        @JavascriptInterface
        fun saveAlbum() {
        }
    }

    /**
     * Inflated on first access, which happens in onCreate's setContentView; webView reads through
     * it.
     */
    private val viewBinding by lazy {
        ActivityNewsWebShareBinding.inflate(LayoutInflater.from(this))
    }
    val webView: BayWebView
        get() = viewBinding.webView

    /**
     * Assigned in initShareHelper; onActivityResult, onNewIntent, onDestroy and every share path
     * read it, so they need onCreate to have run.
     */
    protected lateinit var mSolviLixShareHelper: ShareActivityDelegate

    protected lateinit var mImageLoader: ImageLoader

    /**
     * Passed to clipBitMap as the slice to keep. It starts at -1 and is not reassigned in this
     * class, so every slice is kept.
     */
    private var clipIndex = -1

    internal val gson by lazy {
        GsonBuilder().create()
    }

    private var tag: String = ""

    /**
     * Receives the web view's navigations. interceptUrl returns true when the URL is consumed here
     * and false to let the web view load it.
     */
    private val urlHandler = object : UrlInterceptor {
        override fun routeUrl(url: String?): Boolean = UrlRouter.handleUrl(this@NewsNativeBaseActivity, url)
        override fun interceptUrl(url: String?): Boolean {
            try {
                // An opt-in query flag comes first, so even an http link carrying it opens in a
                // separate web activity instead of loading here.
                if (handleOinwvUrl(url)) {
                    return true
                } else {
                    val uri = Uri.parse(url)
                    // Plain http and https links load in this web view unchanged.
                    if (TextUtils.equals(uri.scheme, "http") || TextUtils.equals(uri.scheme, "https")) {
                        return false
                    } else if (url == "solvilix.native.app://news/review_page") {
                        return true
                    } else if (UrlRouter.handleInternalUrl(this@NewsNativeBaseActivity, url, true)) {
                        return true
                    } else if (TextUtils.equals(uri.scheme, "market")) { // handle market://xxx scheme
                        // 打开应用市场
                        openMarket(uri.getQueryParameter("id"), null)
                        return true
                    } else {
                        // The two system_notification URLs are checked here: query_status pushes
                        // the current notification state back to the page, and open shows the
                        // system notification settings.
                        url?.let {
                            if (NewsNativeBaseActivity.ShareWebViewDataBean.patternQueryStatus.matcher(it).find()) {
                                updateNotificationSettings(areNotificationsEnabled(this@NewsNativeBaseActivity))
                                return true
                            }
                            if (NewsNativeBaseActivity.ShareWebViewDataBean.patternOpen.matcher(it).find()) {
                                openNotificationSettings(this@NewsNativeBaseActivity)
                                return true
                            }
                        }
                        // handle other start activity

                        val intent = Intent(Intent.ACTION_VIEW)
                        // Any other scheme is passed to the system as a browsable VIEW intent.
                        // Clearing the component and selector means only apps that accept
                        // browsable links can handle it.
                        intent.data = uri
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        startActivity(intent)
                    }

                }
                return true
            } catch (t: Throwable) {
                // A failed launch, for example when no app handles the scheme, is only logged and
                // the URL still counts as consumed.
                Logger.e(TAG, "unhandled url: $url start activity failed. msg: ${t.message}")
            }
            return true
        }
    }

    /**
     * Saves the slices when there are any, otherwise the single bitmap, and toasts once for the
     * whole batch. The slice list is cleared on success and on failure, so the next SLICE run
     * starts from an empty list.
     */
    private fun saveBitmaps(bitmap: Bitmap?, bitmaps: MutableList<Bitmap>?): Boolean {
        // 切图保存
        if (bitmaps != null && bitmaps.size != 0) {
            var msg: String
            var index = 0
            // index is 1-based for the message: if the third slice fails, the toast starts with
            // "第3张" and the slices after it are not saved.
            for (b in bitmaps) {
                index++
                if (TextUtils.isEmpty(MediaUtil.insertBitmapToMedia(this, b))) {
                    msg = "第${index}张" + getString(R.string.share_handbook_page_savepicture_fail)
                    showToast(msg)
                    bitmaps.clear()
                    return false
                }
            }
            bitmaps.clear()
        } else {
            if (bitmap == null) return false
            if (TextUtils.isEmpty(MediaUtil.insertBitmapToMedia(this, bitmap))) {
                val msg = getString(R.string.share_handbook_page_savepicture_fail)
                showToast(msg)
                return false
            }
        }
        // 显示一次结果
        bitmaps?.clear()
        val msg = getString(R.string.share_handbook_page_save_picture_success)
        showToast(msg)
        return true
    }

    /**
     * Used by SAVE, so after SLICE the slices are saved; without slices the full screenshot is
     * saved.
     */
    private fun saveScreenShot(shareWebViewDataBean: ShareWebViewDataBean): Boolean {
        return saveBitmaps(shareWebViewDataBean.screenBitMap, shareWebViewDataBean.screenBitMaps)
    }

    /**
     * Waits one second, then captures the page. If SHARE_IMG is also requested, the capture is
     * cropped to the bean's rectangle; otherwise the whole page is kept. A null capture, such as
     * when a permission dialog was shown instead, returns false and stops the option chain.
     */
    private suspend fun handleScreenShot(
        shareWebViewDataBean: ShareWebViewDataBean,
        webView: WebView
    ): Boolean {
        delay(1000)
        val options = shareWebViewDataBean.options
        shareWebViewDataBean.screenBitMap = if (options != null
            && options.contains(ShareWebViewDataBean.SHARE_IMG)
        ) {
            doScreenshotAndClip(
                webView,
                shareWebViewDataBean.x,
                shareWebViewDataBean.y,
                shareWebViewDataBean.width,
                shareWebViewDataBean.height
            )

        } else {
            doScreenshotAndClip(webView)
        }
        return shareWebViewDataBean.screenBitMap != null
    }

    /**
     * Needs a channel and a screenshot, so SCREEN_SHOT must come before SHARE_IMG in the options.
     * The share starts only when storage access is available, or always on versions after P, and
     * no other image share is running.
     */
    private suspend fun handleShareImg(shareWebViewDataBean: ShareWebViewDataBean): Boolean {
        if (shareWebViewDataBean.channel == null || shareWebViewDataBean.screenBitMap == null) {
            val msg = getString(R.string.param_error)
            showToast(msg)
            return false
        }

        // On P and below, a missing permission shows an explanation dialog that requests it when
        // confirmed, and the share is abandoned.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
            && hasStoragePermissions(this)
        ) {
            DialogUtils.showMessageDialog(this, R.string.permission_desc_storage) {
                ActivityCompat.requestPermissions(
                    this,
                    storagePermissions,
                    REQUEST_GET_SDCARD
                )
            }

            return false
        }

        // sharing stays true until finishShare resets it; handleOptions reads it just before this
        // call to see that the request was turned away.
        if (sharing) {
            val msg = getString(R.string.share_handbook_page_share_now)
            showToast(msg)
            return false
        } else {
            showProgressDialog()
            sharing = true
            // A failure inside shareImage has already been logged and toasted there, so this only
            // reports false and leaves the cleanup to finishShare.
            try {
                shareImage(shareWebViewDataBean)
            } catch (t: Throwable) {
                return false
            }
        }
        return true
    }

    /**
     * A link share always needs link, and the two WECHAT channels also need thumburl. For example,
     * channel 2 with no thumburl is refused with a param_error toast.
     */
    private fun handleShareLink(shareWebViewDataBean: ShareWebViewDataBean): Boolean {
        if (shareWebViewDataBean.link == null
            || (shareWebViewDataBean.thumburl == null
                    && (shareWebViewDataBean.channel == ShareWebViewDataBean.WECHAT_FRIENDS
                    || shareWebViewDataBean.channel == ShareWebViewDataBean.WECHAT_MOMENTS))
        ) {
            val msg = getString(R.string.param_error)
            showToast(msg)
            return false
        } else {
            shareByChannel(shareWebViewDataBean)
        }
        return true
    }

    /**
     * 处理openInWebView的情况, 返回是否已在WebView中打开
     */
    private fun handleOinwvUrl(url: String?): Boolean {
        // open in webview
        var openInWebView: String?
        try {
            // Only the bay_is_oinwv query value counts, and parseBoolean accepts "true" in any
            // letter case; any other value, or a missing one, leaves the URL to the later checks.
            val uri = Uri.parse(url)
            openInWebView = uri.getQueryParameter(NewsNativeBaseActivity.KEY_OPEN_IN_WEBVIEW)
        } catch (e: Exception) {
            Logger.e("NewsWebSharingActivity", "Uri parse exception.$url ${e.message}")
            e.printStackTrace()
            return false
        }
        if (openInWebView == null) {
            return false
        } else if (java.lang.Boolean.parseBoolean(openInWebView)) {
            openInWebView(url!!)
            return true
        } else {
            return false
        }
    }

    /**
     * 打开应用市场
     */
    private fun openMarket(packageName: String?, targetPackageName: String?) {
        // Nothing happens when the market URL has no id parameter. The only caller passes a null
        // target package, so any market app may open it.
        if (packageName != null) {
            val uri = Uri.parse("market://details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (targetPackageName != null) {
                intent.setPackage(targetPackageName)
            }
            startActivity(intent)
        }
    }

    /**
     * 保存图片到相册
     *
     * @param imageUrl 图片地址
     */
    private fun saveImage(imageUrl: String) {
        // 保存前进行SDCard权限检查
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
            && hasStoragePermissions(this)
        ) {
            DialogUtils.showMessageDialog(this, R.string.permission_desc_storage) {
                ActivityCompat.requestPermissions(
                    this,
                    storagePermissions,
                    REQUEST_GET_SDCARD
                )
            }

            return
        }
        // Loads the image through the image loader and writes the resulting bitmap to the media
        // store; an empty returned path means the save failed.
        val loader = mImageLoader.loadUrl(imageUrl)
        loader.intoBitmap(object : ImageLoadListenerAdapter<Bitmap>() {
            override fun onLoaded(loader: ImageLoader?, bitmap: Bitmap?) {
                if (TextUtils.isEmpty(MediaUtil.insertBitmapToMedia(this@NewsNativeBaseActivity, bitmap))) {
                    val msg = getString(R.string.share_handbook_page_savepicture_fail)
                    showToast(msg)
                } else {
                    Toast.makeText(
                        this@NewsNativeBaseActivity,
                        this@NewsNativeBaseActivity.getString(R.string.share_handbook_page_save_picture_success),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    private fun openNotificationSettings(activity: Activity) {
        // From O onward, the app's own notification settings page opens; before that, the app
        // details page opens instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            activity.startActivity(intent)
        } else {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:" + activity.packageName)
            activity.startActivity(intent)
        }
    }

    /**
     * 检查是否打开通知
     *
     * @param context Context用于获取NotificationManagerCompat
     * @return true:打开通知 false:未打开通知
     */
    private fun areNotificationsEnabled(context: Context): Boolean {
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        return notificationManagerCompat.areNotificationsEnabled()
    }

    /**
     * Ends every share flow: it clears the sharing flag, dismisses the progress dialog and calls
     * the page's finishShare(result, msg) with msg escaped as a script string. The night cover is
     * added again because capture and share can disturb the web view's drawing.
     */
    internal fun finishShare(result: Int, msg: String?) {
        sharing = false
        dismissProgressDialog()
        val jsStr = WebJsHelper.callJs(
            "finishShare",
            result.toString() + "," + WebJsHelper.escapeJsString(msg)
        )
        val bayWebView = webView
        bayWebView.evaluateJs(jsStr)
        if (ThemeUtils.isNightMode()) {
            NightThemeCover.addNightCover(bayWebView.view)
        }
    }

    /**
     * Returns null both when a permission dialog was shown and when the capture threw or gave
     * nothing. In both failure cases a toast is shown, so callers only need to stop.
     */
    private fun captureScreen(): Bitmap? {
        // 保存前进行SDCard权限检查
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
            && hasStoragePermissions(this)
        ) {

            DialogUtils.showMessageDialog(this, R.string.permission_desc_storage) {
                ActivityCompat.requestPermissions(
                    this,
                    storagePermissions,
                    REQUEST_GET_SDCARD
                )
            }
            return null
        }
        // Marks a capture as started; handleOptions clears it once the whole option chain has run.
        screenshotInProgress = true

        val fileName = "screenshot_" + UUID.randomUUID() + ".jpg"
        val dirPath = StorageUtils.getDirPath(4, "screenshot")
        if (File(dirPath, fileName).exists()) {
            logMessage("screenshot has exists! this may be case some error")
        }

        logMessage("start get snapshot")

        val bayWebView = webView
        val result: Bitmap? = try {
            bayWebView.captureWebView()
        } catch (t: Throwable) {
            showToast(getString(R.string.share_handbook_page_screen_shot_fail))
            logMessage(t.toString())
            return null
        }
        if (result == null) {
            logMessage("capture failed, bitmap is null")
            showToast(getString(R.string.share_handbook_page_screen_shot_fail))
        }
        return result
    }

    /**
     * 更新JS端Notification状态
     *
     * @param notificationsEnabled boolean参数, true为打开通知 否则为关闭通知
     */
    private fun updateNotificationSettings(notificationsEnabled: Boolean) {
        // The page receives true or false as the argument of updateNotificationSettings.
        val jsStr = WebJsHelper.callJs(
            "updateNotificationSettings",
            notificationsEnabled.toString()
        )
        webView.evaluateJs(jsStr)
    }

    /**
     * 分享可以配置缩略图的渠道的分享图片
     */
    private suspend fun shareImage(shareWebViewDataBean: ShareWebViewDataBean) {
        val channel = shareWebViewDataBean.channel!!
        // The scaled copy is used only in the fallback WECHAT branch below; the other branches
        // insert screenBitMap itself into the media store.
        var bitmap = shareWebViewDataBean.screenBitMap!!
        // 防止数据过大，做缩小处理
        bitmap = BitmapScaler.scaleToLimit(
            bitmap, 5242880
        )

        try {
            var shareImgPath: String? = null
            when (channel) {
                // WECHAT_FRIENDS and WECHAT_MOMENTS share one branch, and the isFriends flag
                // passed to createImageShare tells them apart. Writing to the media store runs on
                // the IO dispatcher.
                NewsNativeBaseActivity.ShareWebViewDataBean.WECHAT_FRIENDS, NewsNativeBaseActivity.ShareWebViewDataBean.WECHAT_MOMENTS -> {
                    withContext(Dispatchers.IO) {
                        shareImgPath = MediaUtil.insertBitmapToMedia(
                            this@NewsNativeBaseActivity,
                            shareWebViewDataBean.screenBitMap
                        )
                    }
                    // When the helper is available, the share goes through a file path from
                    // ShareUtil; an empty path aborts with a save-failed toast and still returns
                    // normally. Otherwise the bitmap itself is passed.
                    if (mSolviLixShareHelper.wechatHelper.isAvailable) {
                        val bitmapShareImgPath = ShareUtil.getShareImagePath(
                            this,
                            shareImgPath,
                            true
                        )

                        if (TextUtils.isEmpty(bitmapShareImgPath)) {
                            val msg = getString(R.string.share_handbook_page_savepicture_fail)
                            showToast(msg)
                            return
                        }
                        mSolviLixShareHelper.wechatHelper.share(
                            WechatShareData.createImageShare(
                                bitmapShareImgPath,
                                channel == NewsNativeBaseActivity.ShareWebViewDataBean.WECHAT_FRIENDS
                            )
                        )

                    } else {
                        mSolviLixShareHelper.wechatHelper.share(
                            WechatShareData.createImageShare(
                                bitmap, channel == NewsNativeBaseActivity.ShareWebViewDataBean.WECHAT_FRIENDS
                            )
                        )
                    }
                }

                // The WEIBO share uses the app label and the bean's topic, with an empty text and
                // one image URI made from the saved path.
                NewsNativeBaseActivity.ShareWebViewDataBean.WEIBO -> {
                    withContext(Dispatchers.IO) {
                        shareImgPath = MediaUtil.insertBitmapToMedia(
                            this@NewsNativeBaseActivity,
                            shareWebViewDataBean.screenBitMap
                        )
                    }
                    val imageUri = ShareUtil.getImageUri(this, shareImgPath)
                    mSolviLixShareHelper.weiboHelper.share(
                        WeiboShareData.create(
                            listOf(getString(R.string.label_app)),
                            shareWebViewDataBean.topic,
                            "",
                            listOf(imageUri)
                        )
                    )
                }

                // The QQ share sends the saved image path with an empty title. A channel value
                // outside 1 to 4 matches no branch, and nothing is shared.
                NewsNativeBaseActivity.ShareWebViewDataBean.QQ -> {
                    withContext(Dispatchers.IO) {
                        shareImgPath = MediaUtil.insertBitmapToMedia(
                            this@NewsNativeBaseActivity,
                            shareWebViewDataBean.screenBitMap
                        )
                    }
                    mSolviLixShareHelper.qqHelper.share(
                        QZoneShareData.createImageShare(
                            "",
                            shareImgPath,
                            true
                        )
                    )
                }
            }
        } catch (t: Throwable) {
            // 分享失败时提示用户并交由调用方处理
            Logger.e(TAG, "share image failed. msg: ${t.message}")
            showToast(getString(R.string.share_handbook_page_share_fail))
            // Rethrown so that handleShareImg returns false and the option chain reports failure.
            throw t
        }

    }

    /**
     * 分享带缩略图的链接
     */
    private fun shareWithThumbnail(
        shareWebViewDataBean: ShareWebViewDataBean,
        isFriends: Boolean
    ) {
        showProgressDialog()
        shareWebViewDataBean.thumburl ?: return
        // The thumbnail is downloaded, compressed to the size limit passed to compressBitmap, and
        // then sent as a link share; the progress dialog closes when the share is sent or the
        // download fails.
        mSolviLixShareHelper.sharingManager.loadImage(
            shareWebViewDataBean.thumburl,
            object : BitmapSaver.BitmapLoadCallback {
                override fun onBitmapLoaded(bitmap: Bitmap) {
                    mSolviLixShareHelper.sharingManager.compressBitmap(
                        bitmap,
                        32768
                    ) { thumbData ->
                        dismissProgressDialog()
                        mSolviLixShareHelper.wechatHelper.share(
                            WechatShareData.createLinkShare(
                                shareWebViewDataBean.title,
                                shareWebViewDataBean.description,
                                shareWebViewDataBean.link,
                                thumbData,
                                isFriends
                            )
                        )
                    }
                }

                override fun onFailure(e: Throwable) {
                    dismissProgressDialog()
                    showToast(getString(R.string.share_handbook_page_share_fail))
                }
            })
    }

    /**
     * Offers an existing file to any app that accepts a PDF, or toasts when the file is missing.
     */
    fun shareFile(context: Context, fileName: String) {
        val pdfFile = File(fileName)
        if (pdfFile.exists()) {
            // 创建分享Intent
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                // The authority must match the FileProvider declared in the app manifest, or
                // getUriForFile throws.
                val uri = FileProvider.getUriForFile(context, "com.solvilix.news.fileprovider", pdfFile)
                putExtra(Intent.EXTRA_STREAM, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                type = "application/pdf"
                // Assigning flags replaces the read grant added above, so the grant is added again
                // on the next line.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // 使用Intent.createChooser来启动分享选择器
            context.startActivity(
                Intent.createChooser(
                    shareIntent,
                    "分享文件"
                )
            )
        } else {
            Toast.makeText(context, "分享文件不存在", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens the URL in a separate web activity with NewsWebViewListener attached.
     */
    private fun openInWebView(url: String) {
        val intent = WebIntentBuilder(this).url(url)
            .listener(NewsWebViewListener::class.java).build()
        startActivity(intent)
    }

    /**
     * WECHAT_FRIENDS and WECHAT_MOMENTS need a downloaded thumbnail first; WEIBO and QQ are sent
     * directly from the bean's text fields.
     */
    private fun shareByChannel(shareWebViewDataBean: ShareWebViewDataBean) {
        when (shareWebViewDataBean.channel) {
            NewsNativeBaseActivity.ShareWebViewDataBean.WECHAT_FRIENDS -> shareWithThumbnail(shareWebViewDataBean, true)
            NewsNativeBaseActivity.ShareWebViewDataBean.WECHAT_MOMENTS -> shareWithThumbnail(shareWebViewDataBean, false)
            NewsNativeBaseActivity.ShareWebViewDataBean.WEIBO -> mSolviLixShareHelper.weiboHelper.share(
                WeiboShareData.create(
                    shareWebViewDataBean.topic, shareWebViewDataBean.title, shareWebViewDataBean.link
                )
            )

            NewsNativeBaseActivity.ShareWebViewDataBean.QQ -> mSolviLixShareHelper.qqHelper.share(
                QZoneShareData.createLinkShare(
                    shareWebViewDataBean.title,
                    shareWebViewDataBean.description,
                    shareWebViewDataBean.link,
                    shareWebViewDataBean.thumburl,
                    true
                )
            )
        }
    }

    // 任一存储权限未授予时返回 true
    private fun hasStoragePermissions(context: Context): Boolean {
        for (perm in storagePermissions) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    perm
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Cuts the bitmap into full-width slices whose height follows the heightWeight:widthWeight
     * ratio and adds them to the given list. For example, a width of 1080 with weights 3:4 gives
     * slices 1440 tall, so a page 3000 tall yields slices of 1440, 1440 and 120. A weight of zero
     * or less, or a slice height rounding to zero, adds nothing.
     */
    private suspend fun clipBitMap(
        bitmap: Bitmap,
        widthWeight: Int,
        heightWeight: Int,
        clipIndex: Int,
        bitmaps: MutableList<Bitmap>,
    ) {

        withContext(Dispatchers.IO) {
            // 按宽高比例把长图切成多张
            if (widthWeight <= 0 || heightWeight <= 0) {
                return@withContext
            }
            val sliceHeight = bitmap.width * heightWeight / widthWeight
            if (sliceHeight <= 0) {
                return@withContext
            }
            var top = 0
            var index = 0
            while (top < bitmap.height) {
                val height = min(sliceHeight, bitmap.height - top)
                // With a negative clipIndex every slice is kept; otherwise only the slice at that
                // 0-based index is kept.
                if (clipIndex < 0 || index == clipIndex) {
                    bitmaps.add(Bitmap.createBitmap(bitmap, 0, top, bitmap.width, height))
                }
                top += height
                index++
            }
        }
    }

    /**
     * Captures the page and, when x, y, width and height are all positive, crops to that rectangle
     * clamped to the bitmap. For example, on a 1080×2400 capture, x=100, y=200, width=2000 and
     * height=500 gives a 980×500 crop. Any zero value, including x or y of 0, keeps the full
     * capture.
     */
    private fun doScreenshotAndClip(webView: WebView, x: Int = 0, y: Int = 0, width: Int = 0, height: Int = 0): Bitmap? {
        var bitmap = captureScreen()
        if (x > 0 && y > 0 && width > 0 && height > 0 && bitmap != null) {
            bitmap = Bitmap.createBitmap(
                bitmap, x, y,
                min(bitmap.width - x, width),
                min(height, bitmap.height - y)
            )
        }
        return bitmap
    }

    /**
     * Slices screenBitMap into screenBitMaps. An empty result, whether from no screenshot or from
     * invalid weights, toasts and stops the option chain.
     */
    private suspend fun handleClipBitMaps(shareWebViewDataBean: ShareWebViewDataBean): Boolean {
        val screenBitMap = shareWebViewDataBean.screenBitMap
        val bitmaps = shareWebViewDataBean.screenBitMaps
        if (screenBitMap != null) {
            clipBitMap(
                screenBitMap,
                shareWebViewDataBean.widthWeight,
                shareWebViewDataBean.heightWeight,
                clipIndex,
                bitmaps
            )
        }
        // The list is not cleared before slicing, so slices left from an earlier run still count
        // here.
        if (bitmaps.size == 0) {
            val msg = getString(R.string.share_handbook_page_clip_photo_fail)
            showToast(msg)
            return false
        }
        return true
    }

    /**
     * Copies copyText as a plain-text clip with no label and reports whether anything was copied.
     */
    private fun copyTextToClipboard(shareWebViewDataBean: ShareWebViewDataBean): Boolean {
        val copied: Boolean
        if (TextUtils.isEmpty(shareWebViewDataBean.copyText)) {
            showToast(getString(R.string.copy_text_cannot_empty))
            copied = false
        } else {
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, shareWebViewDataBean.copyText))
            showToast(getString(R.string.share_handbook_page_copy_handbook_text_success))
            copied = true
        }
        return copied
    }

    /**
     * Waits one second, captures the page and writes it as a PDF at PDF_PATH; the success callback
     * opens the share chooser. When the capture is null, nothing is written and no message is
     * shown.
     */
    private suspend fun handleCreateAndSharePdf() {
        delay(1000)
        webView.captureWebView()?.let { bitmap ->
            PdfExporter.saveBitmapAsPdf(
                webView.rawWebView as WebView,
                PDF_PATH,
                bitmap,
                { shareFile(this, PDF_PATH) },
                { showToast(getString(R.string.share_handbook_page_share_fail)) }
            )
        }
    }

    /**
     * Runs the bean's options in array order on the main thread and stops at the first one that
     * returns false; later options depend on the state that earlier ones leave in the bean. The
     * page always gets a finishShare call: 1 when every step succeeded, 0 otherwise.
     */
    internal suspend fun handleOptions(shareWebViewDataBean: ShareWebViewDataBean) {
        val shareWebView = webView.view as WebView
        return withContext(Dispatchers.Main) {
            // Without options nothing runs and the page gets no finishShare call.
            val options = shareWebViewDataBean.options ?: return@withContext
            var succeeded = true
            var rejected = false
            for (option in options) {
                succeeded = when (option) {
                    ShareWebViewDataBean.SCREEN_SHOT -> handleScreenShot(shareWebViewDataBean, shareWebView)
                    ShareWebViewDataBean.SLICE -> handleClipBitMaps(shareWebViewDataBean)
                    ShareWebViewDataBean.SAVE -> saveScreenShot(shareWebViewDataBean)
                    ShareWebViewDataBean.COPY_TEXT_TO_CLIPBOARD -> copyTextToClipboard(shareWebViewDataBean)
                    ShareWebViewDataBean.SHARE_IMG -> {
                        // Records whether another image share was already running before this one
                        // is attempted; if so, handleShareImg returns false and the loop stops.
                        rejected = sharing
                        handleShareImg(shareWebViewDataBean)
                    }
                    ShareWebViewDataBean.SHARE_LINK -> handleShareLink(shareWebViewDataBean)
                    // PDF export always counts as success here, because its own result arrives
                    // through the exporter's callbacks.
                    ShareWebViewDataBean.CREATE_PDF_AND_SHARE -> {
                        handleCreateAndSharePdf()
                        true
                    }
                    else -> true
                }
                if (!succeeded) {
                    break
                }
            }
            screenshotInProgress = false
            // A turned-away share tells the page 0 directly instead of calling finishShare, so the
            // running share keeps its sharing flag and progress dialog.
            if (rejected) {
                webView.evaluateJs(WebJsHelper.callJs("finishShare", "0," + WebJsHelper.escapeJsString("")))
                return@withContext
            }
            finishShare(if (succeeded) 1 else 0, "")
        }
    }

    /**
     * Shown after the storage request returns, only if a permission is still missing.
     */
    private fun showStoragePermissionHint() {
        if (hasStoragePermissions(this)) {
            Toast.makeText(this, getString(R.string.get_external_storage_fail), Toast.LENGTH_SHORT).show()
        }
    }

    protected fun logMessage(msg: String) {
        Logger.i("NewsWebSharingActivity", msg)
    }

    /**
     * Open so a subclass can change how the helper is built; any override must still assign
     * mSolviLixShareHelper. The channel callbacks registered here only show toasts and do not call
     * finishShare.
     */
    protected open fun initShareHelper() {
        mSolviLixShareHelper = Router.instance[SharingSdk::class.java]!!.createShareCallback(this, "web_sharing")

        mSolviLixShareHelper.wechatHelper.setCallback(object : WechatShareHelper.WechatShareListener {
            override fun onShareFailed(
                data: WechatShareData?,
                isTimeline: Boolean,
                errCode: Int,
                msg: String?
            ) {
                showToast(getString(R.string.share_handbook_page_share_fail))
            }

            override fun onShareSuccess(data: WechatShareData?, isTimeline: Boolean) {
                showToast(getString(R.string.share_handbook_page_success))
            }

            override fun onShareCancel(data: WechatShareData?, isTimeline: Boolean) {
                showToast(getString(R.string.share_handbook_page_share_cancel))
            }
        })

        mSolviLixShareHelper.weiboHelper.setCallback(object : WeiboShareHelper.WeiboShareListener {
            override fun onShareSuccess(data: WeiboShareData?) {
                showToast(getString(R.string.share_handbook_page_success))
            }

            override fun onShareFailed(data: WeiboShareData?) {
                showToast(getString(R.string.share_handbook_page_share_fail))
            }

            override fun onShareCancel(data: WeiboShareData?) {
                showToast(getString(R.string.share_handbook_page_share_cancel))
            }
        })

        mSolviLixShareHelper.qqHelper.setCallback(object : QZoneShareHelper.QZoneShareListener {
            override fun onShareFailed(data: QZoneShareData?, errno: Int, error: String?, msg: String?) {
                showToast(getString(R.string.share_handbook_page_share_fail))
            }

            override fun onShareSuccess(data: QZoneShareData?) {
                showToast(getString(R.string.share_handbook_page_success))
            }

            override fun onShareCancel(data: QZoneShareData?) {
                showToast(getString(R.string.share_handbook_page_share_cancel))
            }
        })
    }

    /**
     * True from the start of an image share until finishShare; while it is true, further SHARE_IMG
     * requests are refused.
     */
    private var sharing = false

    /**
     * Set by captureScreen and reset at the end of handleOptions.
     */
    private var screenshotInProgress = false

    companion object {
        private const val TAG = "NewsNativeBaseActivity"
        /**
         * Matched in onRequestPermissionsResult to show the storage hint instead of the default
         * handling.
         */
        private const val REQUEST_GET_SDCARD = 11
        /**
         * Query parameter read by handleOinwvUrl.
         */
        private const val KEY_OPEN_IN_WEBVIEW = "bay_is_oinwv"

        /**
         * Both are checked together; the permission prompts in this class only run on P and below.
         */
        private val storagePermissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        /**
         * Every PDF export and share uses this same file path.
         */
        internal val PDF_PATH: String by lazy {
            File(StorageUtils.getDirPath(4, "pdf"), "share.pdf").absolutePath
        }
    }
}
