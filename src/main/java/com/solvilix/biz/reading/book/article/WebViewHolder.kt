/*
 * Hosts the reading page's WebView and bridges it both ways: page scripts call the Controller
 * registered as "handler", and native code calls page functions through callJsFuncSafely, which
 * posts a guarded script to the view thread. Share, clip, save, copy, export and upload requests
 * from the page go through handleOptions. It first stores a screenshot on the
 * ShareWebViewDataBean, then runs each requested option and reports back through finishShare or
 * finishUpload. HolderWebViewListener decides which navigations stay in the WebView. The sharing
 * flag and screenshotRatio are shared between these paths, and releaseResources undoes the
 * EventBus registration made in init.
 */
package com.solvilix.biz.reading.book.article

import album.AlbumSaver
import app.activity3.ActivityContext
import app.base.activity.ActivityHost
import app.init.ShareUtil
import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.webview.WebViewWrapper
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.solvilix.biz.common.utils.EventBusHelper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.biz.common.utils.ThemeUtils
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.biz.reading.databinding.BizReadingItemWebviewBinding
import com.solvilix.biz.reading.extensions.getSystemService
import com.solvilix.biz.reading.image.ImageLoader
import com.solvilix.biz.reading.utils.BitmapUtil
import utils.DeviceUtils
import com.solvilix.biz.reading.utils.AlipayUtil
import com.solvilix.biz.reading.utils.PdfExporter
import com.solvilix.biz.sharing.sdk.qq.QZoneShareHelper
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData
import com.solvilix.biz.sharing.sdk.wechat.WechatShareHelper
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareHelper
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.container.BayWebViewContainer
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.biz.web.handler.WebViewListener
import com.solvilix.lib.webview.BayWebView
import com.solvilix.nightmode.renderer.NightThemeCover
import event.EventMessage
import app.share2.ConfirmDialog
import callback.ImageLoadCallback
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.net.URL
import java.util.UUID
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger
import router.Router
import app.reading.res.ReadingStringIds as ReadingStrings
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import share.ShareHelper
import app.sharing2.BitmapSaver
import sharing.SharingService
import streams.StreamUtils
import toast.ToastHelper as Toaster
import webconfig.ConfigManager

/**
 * Construction inflates the layout and wires touch tracking, the JavaScript bridge, the night
 * cover, share callbacks and EventBus. It also builds a container that is destroyed from the
 * activity's destroy callback. mWebLoadUrl starts as the URL already treated as loaded, so loadUrl
 * with that same value does nothing.
 */
@SuppressLint("ClickableViewAccessibility")
open class WebViewHolder @JvmOverloads constructor(
    private val activity: BizActivity,
    private val isSupportOnlyForCN: Boolean = true,
    private var mWebLoadUrl: String = "",
) {
    // 用阅读页的 WebView 配置创建布局，创建后恢复原配置
    private val mViewBinding: BizReadingItemWebviewBinding by lazy {
        val previousEngine = ConfigManager.instance.webViewDelegate
        ConfigManager.instance.webViewDelegate = getSystemService()
        val binding = BizReadingItemWebviewBinding.inflate(LayoutInflater.from(activity))
        ConfigManager.instance.webViewDelegate = previousEngine
        binding
    }

    /**
     * Reading mViewBinding here forces the lazy inflation during construction, so the delegate
     * swap above has finished before init runs.
     */
    internal val webView: BayWebView = mViewBinding.webview

    private val mImageLoader: ImageLoader by lazy {
        ImageLoader(activity)
    }

    /**
     * Shared by the bridge parsers and addWord; it is built with default settings, so bean fields
     * are matched to JSON keys by their names.
     */
    internal val gson: Gson by lazy {
        GsonBuilder()
            .create()
    }

    /**
     * Height-to-width ratio of the page's selection rectangle. share(channel, ...) sets it and
     * handleScreenShot reads it to crop the shareImg capture; 0 means no crop.
     */
    internal var screenshotRatio: Float = 0f

    /**
     * doScreenshot sets this to true before each capture.
     */
    internal var capturing: Boolean = false

    private var callback: WebEventListener? = null

    /**
     * Blocks a second handleShareImg while one is running; postShareFinished and
     * postUploadFinished reset it on the view thread.
     */
    private var sharing: Boolean = false

    /**
     * Index of the only slice clipBitMap keeps, where -1 keeps every slice; nothing in this class
     * assigns another value.
     */
    private var clipIndex: Int = -1

    private val quarkService: Router by lazy {
        Router.get()
    }

    private val sharingService: SharingService by lazy {
        // The !! turns a missing SharingService into a NullPointerException at the first use of
        // the share helper, which happens in init through initShareCallbacks.
        quarkService.getService(SharingService::class.java)!!
    }

    internal val mSolvilixShareHelper: ShareHelper by lazy {
        sharingService.createShareHelper(activity, "web_sharing")
    }

    /**
     * Written on ACTION_UP with the raw coordinates where the finger lifted.
     */
    private var touchDownPoint: PointF = PointF()

    /**
     * Raw screen position of the latest touch event of any kind. getPointF hands out this same
     * instance, so callers see it change as touches continue.
     */
    private var lastTouchPoint: PointF = PointF()

    init {
        webView.setClipChildren(false)

        // Page scripts reach the Controller as window.handler. Its annotated methods run on the
        // WebView's bridge thread, not the main thread, which is why they post or launch before
        // touching views.
        webView.addJavascriptInterface(Controller(), "handler")
        webView.getView().setOnTouchListener(View.OnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_UP -> {
                    touchDownPoint.x = event.rawX
                    touchDownPoint.y = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    // Deltas are measured from the previous event, not from the down point,
                    // because lastTouchPoint is refreshed after every event. For example, moving
                    // from y=500 to y=488 gives deltaY -12, which passes the 10-pixel threshold.
                    val deltaY = event.rawY - lastTouchPoint.y
                    val deltaX = event.rawX - lastTouchPoint.x
                    if (abs(deltaY) >= 10f || abs(deltaX) >= 10f) {
                        callback?.onTouchMove(webView, deltaY, deltaX)
                    }
                }
            }
            // Updated for every action, including ACTION_DOWN, so the first move is measured from
            // where the finger landed.
            lastTouchPoint.x = event.rawX
            lastTouchPoint.y = event.rawY
            // Returning false leaves scrolling and clicks to the WebView itself.
            return@OnTouchListener false
        })

        // At construction the cover is added only when night mode is on and isSupportOnlyForCN is
        // true; onEventMainThread adds or removes it later without that check.
        if (ThemeUtils.isNightMode() && isSupportOnlyForCN) {
            NightThemeCover.addNightCover(webView.getRootView())
        }

        initShareCallbacks()

        // Pairs with the unregister in releaseResources; onEventMainThread receives EventMessage
        // posts only while registered.
        EventBusHelper.register(this)

        val webHost = ActivityContext(activity)
        val webViewListener = createWebViewListener(webHost)
        val container = BayWebViewContainer.Builder(webHost, webViewListener, webView)
            .build()
        // The container is destroyed from the activity's destroy callback rather than from
        // releaseResources, so it lives as long as the activity.
        activity.registerLifecycleListener(object : BizActivity.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: BizActivity, savedInstanceState: Bundle?) {
            }

            override fun onActivityDestroyed(activity: BizActivity) {
                container.destroy()
            }
        })
        // The container is created with the hosting activity's intent and a null second argument.
        container.create(activity.getIntent(), null)
    }

    fun showWordPopup() {
        callJsFuncSafely("handleWordPopupShow")
    }

    fun addWord(vocabId: String, word: String, colorCode: String?, span: String?, sentenceID: String, list: List<IntArray>) {
        // Arguments reach the page in this order: vocabId, word, colorCode, span, the list as a
        // JSON array, then sentenceID last. A null colorCode or span becomes the string 'null'
        // because quote() calls toString on null. For example, a list holding [3,7] is sent as
        // [[3,7]].
        callJsFuncSafely("handleWordAdd", vocabId.quote() + "," + word.quote() + "," + colorCode.quote() + "," + span.quote() + "," + gson.toJson(list) + "," + sentenceID.quote())
    }

    fun removeWord(vocabId: String) {
        callJsFuncSafely("handleWordRemove", vocabId.quote())
    }

    /**
     * Releases the WebView and the share helper and stops EventBus delivery. The activity-destroy
     * callback registered in init still destroys the container separately.
     */
    fun releaseResources() {
        webView.release()
        mSolvilixShareHelper.release()
        EventBusHelper.unregister(this)
    }

    /**
     * Returns the binding root typed as BayWebView, which is the whole inflated layout.
     */
    fun getBinding(): BayWebView = mViewBinding.getRoot()

    fun getString(@StringRes resId: Int): String = activity.getString(resId)

    fun setCallback(listener: WebEventListener?) {
        this.callback = listener
    }

    fun getCallback(): WebEventListener? = callback

    fun getActivity(): BizActivity = activity

    /**
     * Returns the live lastTouchPoint object, not a copy.
     */
    fun getPointF(): PointF = lastTouchPoint

    fun notifySentHighlightCancel() {
        callJsFuncSafely("handleSentHighlightCancel")
    }

    protected fun logMessage(msg: String) {
        Logger.debug("WebViewHolder", msg)
    }

    protected fun initShareCallbacks() {
        mSolvilixShareHelper.wechat().setListener(WechatShareCallback(activity))
        mSolvilixShareHelper.weibo().setListener(WeiboShareCallback(activity))
        mSolvilixShareHelper.qzone().setListener(QZoneShareCallback(activity))
    }

    /**
     * Unlike init, this applies the cover to webView.getView() and ignores isSupportOnlyForCN.
     */
    open fun onEventMainThread(event: EventMessage) {
        val rootView = webView.getView()
        if (event.isNightMode) {
            NightThemeCover.addNightCover(rootView)
        } else {
            NightThemeCover.removeNightCover(rootView)
        }
    }

    fun loadUrl(url: String) {
        // An empty URL, or one equal to the last loaded, is ignored. Because mWebLoadUrl defaults
        // to an empty string, the first non-empty URL always loads. Navigation inside the page
        // does not update mWebLoadUrl.
        if (url != mWebLoadUrl && url.isNotEmpty()) {
            mWebLoadUrl = url
            webView.loadUrl(url)
        }
    }

    fun notifyNightModeChange(isNight: Boolean) {
        // isNight is passed as a bare true or false literal, not quoted.
        callJsFuncSafely("handleNightModeChange", isNight.toString())
    }

    fun notifyWordHighlightCancel() {
        callJsFuncSafely("handleWordHighlightCancel")
    }

    fun notifyPageVisibilityChange() {
        callJsFuncSafely("handlePageVisibilityChange")
    }

    fun notifyFinishBtnHide() {
        callJsFuncSafely("handleFinishBtnHide")
    }

    fun notifyNotePopupShow() {
        callJsFuncSafely("handleNotePopupShow")
    }

    fun notifyNoteAdd() {
        callJsFuncSafely("handleNoteAdd")
    }

    open fun setWebViewListener(listener: WebViewWrapper.PageListener) {
        webView.addPageListener(listener)
    }

    /**
     * Shares a PDF by file path through a chooser. The content URI comes from a FileProvider whose
     * authority is the process name plus ".fileprovider", so a provider must be declared under
     * that authority.
     */
    fun shareFile(context: Context, fileName: String) {
        val file = File(fileName)
        if (file.exists()) {
            val intent = Intent(Intent.ACTION_SEND)
            val uri = FileProvider.getUriForFile(context, activity.applicationInfo.processName + ".fileprovider", file)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.type = "application/pdf"
            // This assignment replaces every flag set so far, which is why the read-URI grant is
            // added again on the next line.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(intent, "分享文件"))
        } else {
            // A missing file only shows a toast, and no chooser opens.
            Toaster.show("分享文件不存在")
        }
    }

    /**
     * Posting keeps evaluateJs on the view's thread, since callers include bridge methods running
     * on the bridge thread. The param string is inserted as raw script, so string arguments must
     * already be quoted with quote().
     */
    internal fun callJsFuncSafely(funcName: String, param: String = "") {
        webView.post {
            webView.evaluateJs(buildJsCall(funcName, param))
        }
    }

    private fun buildJsCall(funcName: String, param: String): String {
        // The typeof guard turns a call to a function the page has not defined into a no-op. For
        // example, buildJsCall("finishShare", "0,''") yields if (typeof window.finishShare ===
        // 'function') { window.finishShare(0,'') }.
        return "if (typeof window.$funcName === 'function') { window.$funcName($param) }"
    }

    internal fun Any?.quote(): String {
        // Backslashes are escaped first so the backslashes added by the later replacements are not
        // doubled. For example, a\b becomes 'a\\b', don't becomes 'don\'t', and a null receiver
        // becomes 'null'.
        val str = toString().replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\r", "\\r")
            .replace("\n", "\\n")
        return "'${str}'"
    }

    private fun createWebViewListener(host: ActivityHost): WebViewListener {
        return HolderWebViewListener(host)
    }

    /**
     * Bridge object exposed to page scripts. Parse failures in the tap handlers show a
     * parameter-error toast and report failure to the page with finishShare(1, ''). Errors inside
     * the launched share coroutines go to exceptionHandler instead.
     */
    inner class Controller {
        /**
         * Handles uncaught failures of the coroutines launched by the share methods, such as a
         * Gson parse error in share(options, data). It logs them and dismisses any progress
         * dialog.
         */
        private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            logMessage(throwable.toString())
            activity.dismissProgressDialog()
        }

        @JavascriptInterface
        fun finishReadingTapped(data: String) {
            try {
                // Parsing runs on the bridge thread; only the resulting runnable is posted to the
                // view thread.
                val webFinishArticleBean = gson.fromJson(data, ShareWebViewDataBean.WebFinishArticleBean::class.java)
                webView.post(FinishArticleRunnable(webFinishArticleBean, this@WebViewHolder))
            } catch (e: Throwable) {
                Toaster.show(getString(ReadingStrings.biz_reading_param_error))
                postShareFinished(1, "")
            }
        }

        @JavascriptInterface
        fun wordTapped(data: String) {
            try {
                val webSearchWordBean = gson.fromJson(data, ShareWebViewDataBean.WebSearchWordBean::class.java)
                webView.post(SearchWordRunnable(this@WebViewHolder, webSearchWordBean))
            } catch (e: Throwable) {
                Toaster.show(getString(ReadingStrings.biz_reading_param_error))
                postShareFinished(1, "")
            }
        }

        @JavascriptInterface
        fun flagTapped(data: String) {
            try {
                val webNoteFlagBean = gson.fromJson(data, ShareWebViewDataBean.WebNoteFlagBean::class.java)
                webView.post(NoteFlagRunnable(webNoteFlagBean, this@WebViewHolder))
            } catch (e: Throwable) {
                Toaster.show(getString(ReadingStrings.biz_reading_param_error))
                postShareFinished(1, "")
            }
        }

        @JavascriptInterface
        fun didTapBlank(data: String) {
            // The data argument is not read; every blank tap posts a RefreshRunnable.
            webView.post(RefreshRunnable(this@WebViewHolder))
        }

        @JavascriptInterface
        fun share(flag: Int) {
        }

        @JavascriptInterface
        fun share(channel: Int, left: Float, top: Float, right: Float, bottom: Float) {
            activity.lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
                // The ratio is the selection's height over its width. For example, left 0, top
                // 100, right 400, bottom 700 gives 600/400 = 1.5, so a 1080-pixel-wide capture is
                // cut to 1620 pixels if the page is that tall. It is stored in the field because
                // handleScreenShot reads it from there, not from a parameter.
                screenshotRatio = (bottom - top) / (right - left)
                val shareDataBean = ShareWebViewDataBean()
                shareDataBean.channel = channel
                // Only shareImg is requested, so handleOptions takes a ratio-cropped screenshot
                // and then goes straight to handleShareImg.
                shareDataBean.options = arrayOf("shareImg")
                handleOptions(shareDataBean)
            }
        }

        @JavascriptInterface
        fun share(options: Array<String>, data: String) {
            activity.lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
                // The JSON is parsed inside the coroutine, so malformed data reaches
                // exceptionHandler rather than the page. The options array from the bridge
                // replaces any options in the JSON.
                val shareDataBean = gson.fromJson(data, ShareWebViewDataBean::class.java)
                shareDataBean.options = options
                handleOptions(shareDataBean)
            }
        }

        @JavascriptInterface
        fun shareLink(shareDataJson: String) {

        }

        @JavascriptInterface
        fun getIsNightMode(): Boolean = ThemeUtils.isNightMode()

        @JavascriptInterface
        fun saveAlbum(imageUrl: String) {
            // loadImage does the saving. It checks storage permission first and shows a toast with
            // the result; the page is not notified.
            loadImage(imageUrl)
        }

        @JavascriptInterface
        fun saveAlbum() {
        }

        @JavascriptInterface
        fun callReceiveDeviceInfoFunc() {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                sendDeviceInfo()
            }
        }

        internal fun sendDeviceInfo() {
            // Fills the tablet, WeChat and Alipay flags and passes the JSON unquoted, so
            // receiveDeviceInfo gets an object literal rather than a string.
            PaySupportInfo().run {
                isPad = DeviceUtils.isTablet(activity)
                isWechatInstalled = Router.get().getService(SharingService::class.java)!!.isWechatInstalled(activity)
                isAlipayInstalled = AlipayUtil.isAlipayInstalled(activity)
                val paySupportInfoStr = GsonBuilder().create().toJson(this)
                callJsFuncSafely("receiveDeviceInfo", paySupportInfoStr)
            }
        }

        /**
         * Saves every image URL into the shared album and reports to the page using id. It calls
         * notifySaveToAlbumStart, then either notifySaveToAlbumSuccess or
         * notifySaveToAlbumFailure. The failure code is 1 for missing permission and 2 for any
         * download or write error. Permission is checked only on API level P or lower.
         */
        @JavascriptInterface
        fun saveToAlbum(id: String, images: Array<String>) {
            // 检测存储权限
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (lacksStoragePermission(activity)) {
                    // 申请权限
                    showPermissionHint()
                    // 返回错误信息
                    callJsFuncSafely("notifySaveToAlbumFailure", "${id.quote()}, 1, 'Permission denied'")
                    return
                }
            }
            // Start is reported only after the permission check passes, so a code 1 failure is
            // never preceded by a start call.
            callJsFuncSafely("notifySaveToAlbumStart", id.quote())
            // Each MediaStore row is recorded as soon as it is inserted, so doOnError can delete
            // the rows of a partial save.
            val uris = ArrayList<Uri>()
            val contentResolver = activity.getContentResolver()
            // concatMap downloads the images one after another in array order. toList waits for
            // every file, so nothing is inserted into MediaStore until all downloads succeed.
            Observable.from(images)
                .concatMap { url: String ->
                    // 下载图片并保存到本地文件
                    createFileObservable(openImageStream(url))
                }
                .toList()
                .map { files: List<File> ->
                    // 保存文件到相册
                    files.map { file ->
                        val values = buildMediaValues()
                        // A null insert result throws here, which sends the chain through
                        // doOnError to onError with code 2.
                        val insertUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
                        uris.add(insertUri)
                        copyFileToUri(contentResolver, file, values, insertUri)
                        insertUri
                    }
                }
                .doOnError { deleteUris(uris, contentResolver) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<List<Uri>>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        // The error message is quoted, so a null message reaches the page as the
                        // string 'null'.
                        callJsFuncSafely("notifySaveToAlbumFailure", "${id.quote()}, 2, ${e.message.quote()}")
                    }

                    // Called once with all inserted URIs, since toList emits a single list.
                    override fun onNext(result: List<Uri>) {
                        callJsFuncSafely("notifySaveToAlbumSuccess", id.quote())
                    }
                })
        }

        private fun openImageStream(url: String): InputStream {
            val imageUrl = URL(url)
            val protocol = imageUrl.protocol.lowercase()
            if (protocol != "http" && protocol != "https") {
                throw IllegalArgumentException("Unsupported image url: $url")
            }
            return imageUrl.openStream()
        }

        /**
         * Each call gets a unique display name built from a random UUID plus the current
         * milliseconds. DATE_ADDED and DATE_MODIFIED take seconds, so the milliseconds are divided
         * by 1000; for example, 12345678 becomes 12345.
         */
        internal fun buildMediaValues(): ContentValues {
            val values = ContentValues()
            val time = System.currentTimeMillis()
            val displayName = ("acme_news_" + UUID.randomUUID().toString()) + "_" + time

            values.put(MediaStore.Images.ImageColumns.TITLE, displayName)
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "Acme阅读截图")
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName)
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, time / 1000) // 单位秒
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, time / 1000)

            // From API level Q the row is marked pending and placed under a DCIM subfolder.
            // copyFileToUri clears the pending mark once the bytes are written, so other apps do
            // not see a half-written image.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1)
                values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/acme")
            }
            return values
        }

        /**
         * Copies the file in 4096-byte chunks into the MediaStore row. Both streams are closed in
         * the finally block before the pending flag is cleared, and a failed copy throws before
         * that update.
         */
        internal fun copyFileToUri(contentResolver: ContentResolver, file: File, values: ContentValues, insertUri: Uri) {
            var output: OutputStream? = null
            var input: InputStream? = null
            try {
                input = BufferedInputStream(FileInputStream(file))
                output = contentResolver.openOutputStream(insertUri)
                if (output == null) {
                    throw RuntimeException("Failed to open output stream for URI: $insertUri")
                }
                val buffer = ByteArray(4096)
                while (true) {
                    val length = input.read(buffer)
                    if (length == -1) {
                        break
                    }
                    output.write(buffer, 0, length)
                }
                output.flush()
            } finally {
                StreamUtils.closeOutput(output)
                StreamUtils.closeInput(input)
            }

            // 写入完成后清除 IS_PENDING 标志位
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The same values object is cleared and reused, so the update changes only
                // IS_PENDING; the logged value is the number of rows updated.
                values.clear()
                values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0)
                logMessage("update: " + contentResolver.update(insertUri, values, null, null))
            }
        }

        private fun deleteUris(files: List<Uri>, contentResolver: ContentResolver) {
            for (file in files) {
                contentResolver.delete(file, null, null)
            }
        }

        /**
         * Wraps one blocking copy of the stream into a file as a cold Observable. The copy runs on
         * whichever thread subscribes, here the io scheduler. It emits one file and completes, or
         * calls onError.
         */
        internal fun createFileObservable(inputStream: InputStream): Observable<File> {
            return Observable.create { subscriber ->
                var output: FileOutputStream? = null
                var input: InputStream? = null
                try {
                    // The lock is the companion object, so all holders share it; it guards only
                    // the name expression, and the name comes from the current milliseconds.
                    val name = synchronized(WebViewHolder) {
                        "screenshot_" + System.currentTimeMillis() + ".jpg"
                    }
                    // The file lands in the same directory as PDF_PATH.
                    val file = File(StorageUtils.getDirPath(8, "news_web_ext"), name)
                    try {
                        input = BufferedInputStream(inputStream)
                        output = FileOutputStream(file)
                        val buffer = ByteArray(4096)
                        while (true) {
                            val bytes = input.read(buffer)
                            if (bytes == -1)
                                break
                            output.write(buffer, 0, bytes)
                        }
                        output.flush()
                        subscriber.onNext(file)
                        subscriber.onCompleted()
                    } catch (e: Throwable) {
                        subscriber.onError(e)
                    }
                } finally {
                    StreamUtils.closeOutput(output)
                    StreamUtils.closeInput(input)
                }
            }
        }
    }

    /**
     * Returns true only when the URL's bay_is_oinwv query parameter parses as true, ignoring case,
     * after starting a separate web activity for the URL. A missing parameter or a parse exception
     * returns false, so onUrlLoading keeps checking.
     */
    private fun openInNewsWebActivity(uri: String): Boolean {
        val valueStr: String? = try {
            Uri.parse(uri).getQueryParameter("bay_is_oinwv")
                ?: return false
        } catch (e: Exception) {
            Logger.warn("NewsWebSharingActivity", "Uri parse exception.$uri ${e.message}")
            e.printStackTrace()
            return false
        }
        val isNewsWeb = java.lang.Boolean.parseBoolean(valueStr)

        if (isNewsWeb) {
            val intent = WebIntentBuilder(activity).url(uri).listener(DefaultWebViewListener::class.java).build()
            activity.startActivity(intent)
            return true
        }

        return false
    }

    /**
     * Runs on the view thread. It clears the sharing flag, dismisses the dialog and calls the
     * page's finishUpload with the state and the quoted message. Callers pass 0 with the saved
     * path or 1 with an empty message. The night cover is added again afterwards when night mode
     * is on.
     */
    private fun postUploadFinished(state: Int, message: String) {
        webView.post {
            sharing = false
            activity.dismissProgressDialog()
            webView.evaluateJs(buildJsCall("finishUpload", "$state,${message.quote()}"))
            if (ThemeUtils.isNightMode()) {
                NightThemeCover.addNightCover(webView.getView())
            }
        }
    }

    /**
     * Works like postUploadFinished but calls finishShare. Callers pass 0 for success and 1 for
     * failure, each time with an empty message.
     */
    internal fun postShareFinished(state: Int, message: String) {
        webView.post {
            sharing = false
            activity.dismissProgressDialog()
            webView.evaluateJs(buildJsCall("finishShare", "$state,${message.quote()}"))
            if (ThemeUtils.isNightMode()) {
                NightThemeCover.addNightCover(webView.getView())
            }
        }
    }

    /**
     * Decides which navigations the WebView loads itself and which become native actions.
     */
    private inner class HolderWebViewListener(host: ActivityHost) :
        DefaultWebViewListener(host) {
        private val quitUrlPattern = "^solvilix.native.app://webview/quit$"
        private val quitPattern = Pattern.compile("^solvilix.native.app://webview/quit$")

        fun matchesQuit(url: String?): Boolean {
            if (url == null) return false
            val valueStr = quitPattern.matcher(url)
            return valueStr.find()
        }

        fun handleQuit(url: String?): Boolean {
            if (url == null) return false
            val matched = matchesQuit(url)
            if (matched) {
                activity.close()
                return true
            }
            return false
        }

        /**
         * Quit URLs are claimed as native calls before the parent listener sees them; onUrlLoading
         * then closes the activity for them.
         */
        override fun checkNativeCall(url: String?): Boolean {
            if (matchesQuit(url)) {
                return true
            }
            return super.checkNativeCall(url)
        }

        /**
         * Checks run in a fixed order and the first match wins. The order is: the
         * separate-activity flag, plain http and https (false, so the WebView loads them), the
         * review page (swallowed), AI explain open and close, quit, internal routes, market links,
         * the parent listener, and finally an ACTION_VIEW intent. Every path except http and https
         * returns true. That includes the catch for a null url or an intent no app handles.
         */
        override fun onUrlLoading(url: String?): Boolean {
            try {
                if (openInNewsWebActivity(url!!)) return true

                val uri = Uri.parse(url)
                if (TextUtils.equals(uri.scheme, "http")
                    || TextUtils.equals(uri.scheme, "https")
                ) {
                    return false
                }
                if (url == "solvilix.native.app://news/review_page") {
                    return true
                }
                // find() is unanchored and the group takes everything after sentence_id=, so
                // ...open?sentence_id=42&x=1 passes 42&x=1 to onAiExplainOpen.
                val openMatcher = aiExplainOpenPattern.matcher(url)
                if (openMatcher.find()) {
                    callback?.onAiExplainOpen(openMatcher.group(1) ?: "")
                    return true
                }
                val closeMatcher = aiExplainClosePattern.matcher(url)
                if (closeMatcher.find()) {
                    callback?.onDismiss()
                    return true
                }

                if (handleQuit(url)) return true

                if (UrlRouter.handleInternalUrl(activity, url, true)) {
                    return true
                }

                if (TextUtils.equals(uri.scheme, "market")) {
                    // Only the id query parameter is used. Without it openMarket does nothing, but
                    // the URL is still consumed.
                    openMarket(uri.getQueryParameter("id"), null)
                    return true
                }
                if (super.onUrlLoading(url)) {
                    return true
                }
                // 否则交给系统处理
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                activity.startActivity(intent)
            } catch (e: Throwable) {
                Logger.error("WebViewHolder", "onUrlLoading error: $url", e)
            }
            return true
        }
    }

    /**
     * Opens the store details page for pkgName in a new task. A null pkgName does nothing, and a
     * non-null packageName restricts the intent to that package.
     */
    private fun openMarket(pkgName: String?, packageName: String?) {
        if (pkgName != null) {
            val uri = Uri.parse("market://details?id=$pkgName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (packageName != null) {
                intent.setPackage(packageName)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Callbacks from the page to the host screen, set through setCallback. Every call site here
     * uses a safe call, so a null listener drops events silently.
     */
    interface WebEventListener {
        fun onDismiss()
        fun onTouchMove(view: View, deltaY: Float, deltaX: Float)
        fun onAiExplainOpen(sentenceId: String)
        fun onWordHighlightCancel()
        fun onPageChange(page: Int)
        fun onWordSave(paragraphId: String, sentenceId: String, quote: String, note: String)
        fun onWordClick(paragraphId: String)
        fun onNoteCancel()
        fun onNoteSave(summary: String, articleId: String?, paragraphId: String?, sentenceId: String?, sentenceForWsd: String?, sourceName: String?, sourceContent: String?)
    }

    /**
     * Holds the context weakly, so a pending share does not keep the activity alive; once the
     * context is collected, the result toast is skipped.
     */
    private class WechatShareCallback(context: Context) :
        WechatShareHelper.WechatShareCallback {
        private val context: WeakReference<Context> = WeakReference(context)
        override fun onFailure(data: WechatShareData?, isTimeline: Boolean, code: Int, message: String?) {
            context.get()?.run {
                Toaster.show(getString(ReadingStrings.biz_reading_share_handbook_page_share_fail))
            }
        }

        override fun onSuccess(data: WechatShareData?, isTimeline: Boolean) {
            context.get()?.run {
                Toaster.show(getString(ReadingStrings.biz_reading_share_handbook_page_success))
            }
        }

        override fun onCancel(data: WechatShareData?, isTimeline: Boolean) {
            context.get()?.run {
                Toaster.show(getString(ReadingStrings.biz_reading_share_handbook_page_share_cancel))
            }
        }
    }

    /**
     * Same weak-context pattern as WechatShareCallback, for Weibo results.
     */
    private class WeiboShareCallback(context: Context) :
        WeiboShareHelper.WeiboShareCallback {
        private val context: WeakReference<Context> = WeakReference(context)
        override fun onSuccess(data: WeiboShareData?) {
            context.get()?.run {
                Toaster.show(getString(ReadingStrings.biz_reading_share_handbook_page_success))
            }
        }

        override fun onFailure(data: WeiboShareData?) {
            context.get()?.run {
                Toaster.show(getString(ReadingStrings.biz_reading_share_handbook_page_share_fail))
            }
        }

        override fun onCancel(data: WeiboShareData?) {
            context.get()?.run {
                Toaster.show(getString(ReadingStrings.biz_reading_share_handbook_page_share_cancel))
            }
        }
    }

    /**
     * Same weak-context pattern as WechatShareCallback, for QZone results.
     */
    private class QZoneShareCallback(context: Context) :
        QZoneShareHelper.QZoneShareCallback {
        private val context: WeakReference<Context> = WeakReference(context)
        override fun onFailure(data: QZoneShareData?, code: Int, message: String?, detail: String?) {
            context.get()?.run {
                Toaster.show(getString(ReadingStrings.biz_reading_share_handbook_page_share_fail))
            }
        }

        override fun onSuccess(data: QZoneShareData?) {
            context.get()?.run {
                Toaster.show(getString(ReadingStrings.biz_reading_share_handbook_page_success))
            }
        }

        override fun onCancel(data: QZoneShareData?) {
            context.get()?.run {
                Toaster.show(getString(ReadingStrings.biz_reading_share_handbook_page_share_cancel))
            }
        }
    }

    /**
     * Frees memory, waits one second, then captures the whole page again and exports it to
     * PDF_PATH together with the raw WebView. The chooser opens only from the export's success
     * callback; a failed export or a null capture does nothing.
     */
    internal suspend fun handleCreateAndSharePdf() {
        withContext(Dispatchers.IO) {
            System.gc()
        }
        delay(1000)
        val bitmapFormWeb = webView.capture()
        if (bitmapFormWeb != null) {
            val webView1 = webView.getRawWebView() as WebView
            PdfExporter.exportToPdf(webView1, PDF_PATH, bitmapFormWeb, {
                shareFile(activity, PDF_PATH)
            }, {
            })
        }
    }

    /**
     * On API level P or lower, missing storage permission shows the hint and stops here. The
     * loaded bitmap is saved to the album, and an empty returned path counts as failure.
     */
    private fun loadImage(imageUrl: String) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (lacksStoragePermission(activity)) {
                showPermissionHint()
                return
            }
        }
        mImageLoader.load(Uri.parse(imageUrl)).loadBitmap(object : ImageLoadCallback<Bitmap>() {
            override fun onResourceReady(loader: ImageLoader?, resource: Bitmap?) {
                if (TextUtils.isEmpty(AlbumSaver.saveToAlbum(activity, resource))) {
                    Toaster.show(getString(ReadingStrings.biz_reading_share_handbook_page_save_picture_fail))
                } else {
                    Toaster.show(getString(ReadingStrings.biz_reading_share_handbook_page_save_picture_success))
                }
            }
        })
    }

    /**
     * Cuts screenBitMap into slices appended to screenBitMaps. If the list is empty afterwards,
     * including when there was no screenshot or a weight was not positive, a toast shows and false
     * is returned.
     */
    internal suspend fun handleClipBitMaps(shareData: ShareWebViewDataBean): Boolean {
        val currBitMap = shareData.screenBitMap
        val list = shareData.screenBitMaps
        // 裁剪图片
        if (currBitMap != null) {
            clipBitMap(currBitMap, shareData.widthWeight, shareData.heightWeight, clipIndex, list)
        }
        if (list.size == 0) {
            Toaster.show(getString(ReadingStrings.biz_reading_share_handbook_page_clip_photo_fail))
            return false
        }
        return true
    }

    /**
     * partHeight is the integer pixel height that matches widthWeight:heightWeight at the bitmap's
     * full width. For example, width 1080 with weights 3 and 4 gives 1440, so a 3000-pixel image
     * yields slices of 1440, 1440 and 120. The last slice is left shorter rather than padded.
     */
    private suspend fun clipBitMap(
        currBitMap: Bitmap,
        widthWeight: Int,
        heightWeight: Int,
        clipIndex: Int,
        list: MutableList<Bitmap>
    ) {
        withContext(Dispatchers.IO) {
            if (widthWeight <= 0 || heightWeight <= 0) {
                return@withContext
            }
            // 按宽高比把长图切成多张
            val partHeight = currBitMap.width * heightWeight / widthWeight
            if (partHeight <= 0) {
                return@withContext
            }
            var top = 0
            var index = 0
            while (top < currBitMap.height) {
                val height = min(partHeight, currBitMap.height - top)
                // With clipIndex at -1 every slice is kept; any other value keeps only the slice
                // with that zero-based index.
                if (clipIndex == -1 || clipIndex == index) {
                    list.add(Bitmap.createBitmap(currBitMap, 0, top, currBitMap.width, height))
                }
                top += height
                index++
            }
        }
    }

    /**
     * Requires a link, and for channels 1 and 2 a thumbnail URL as well. Channels 1 and 2 share a
     * link with a downloaded thumbnail, channel 1 with isFriendShare true. Channels 3 and 4 go
     * straight to their helpers. Any other channel does nothing but still returns true.
     */
    internal fun handleShareLink(shareData: ShareWebViewDataBean): Boolean {
        return if (shareData.link == null || ((shareData.channel == 1 || shareData.channel == 2) && shareData.thumburl == null)) {
            Toaster.show(getString(ReadingStrings.biz_reading_param_error))
            false
        } else {
            when (shareData.channel) {
                1 -> shareToChannel(shareData, true)
                2 -> shareToChannel(shareData, false)
                3 -> mSolvilixShareHelper.weibo().share(WeiboShareData.create(shareData.topic, shareData.title, shareData.link))
                4 -> mSolvilixShareHelper.qzone()
                    .share(
                        QZoneShareData.createLinkShare(
                            shareData.title,
                            shareData.description,
                            shareData.link,
                            shareData.thumburl,
                            true
                        )
                    )
            }
            true
        }
    }

    /**
     * The progress dialog stays up until the thumbnail is downloaded and compressed, or the
     * download fails. The share itself starts from the compress callback.
     */
    private fun shareToChannel(shareData: ShareWebViewDataBean, isFriendShare: Boolean) {
        activity.showProgressDialog()
        if (shareData.thumburl != null) mSolvilixShareHelper.thumbLoader().downloadBitmap(shareData.thumburl, object : BitmapSaver.BitmapCallback {
            override fun onSuccess(bitmap: Bitmap) {
                mSolvilixShareHelper.thumbLoader().compressBitmap(bitmap, 32768) { thumb ->
                    activity.dismissProgressDialog()
                    mSolvilixShareHelper.wechat().share(
                        WechatShareData.createLinkShare(
                            shareData.title,
                            shareData.description,
                            shareData.link,
                            thumb,
                            isFriendShare
                        )
                    )
                }
            }

            override fun onFailure(throwable: Throwable) {
                activity.dismissProgressDialog()
                Toaster.show(getString(ReadingStrings.biz_reading_share_handbook_page_share_fail))
            }
        })
    }

    /**
     * Checks run in this order: a channel and a screenshot are present, storage permission is
     * granted on API level P or lower, and no share is already running. Only then is the dialog
     * shown and sharing set; shareImg clears it through postShareFinished.
     */
    internal suspend fun handleShareImg(shareData: ShareWebViewDataBean): Boolean {
        if (shareData.channel == null || shareData.screenBitMap == null) {
            Toaster.show(getString(ReadingStrings.biz_reading_param_error))
            return false
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (lacksStoragePermission(activity)) {
                showPermissionHint()
                return false
            }
        }
        if (sharing) {
            Toaster.show(getString(ReadingStrings.biz_reading_share_handbook_page_share_now))
            return false
        }
        activity.showProgressDialog()
        sharing = true
        shareImg(shareData)
        return true
    }

    /**
     * Channels 1 and 2 first save the full screenshot to the album. If the WeChat helper needs a
     * FileProvider, the saved path is turned into a share path; otherwise the compressed bitmap is
     * sent. Channels 3 and 4 share the saved album image. Success is reported once the share call
     * returns, not when the other app confirms.
     */
    private suspend fun shareImg(shareData: ShareWebViewDataBean) {
        val channel = shareData.channel!!
        // The compressed copy is used only on the direct bitmap path; every album save uses the
        // original screenshot.
        val bitmap = BitmapUtil.compressBitmap(shareData.screenBitMap!!, 5242880)
        try {
            var path: String? = null
            if (channel == 1 || channel == 2) {
                withContext(Dispatchers.IO) {
                    path = AlbumSaver.saveToAlbum(activity, shareData.screenBitMap)
                }
                if (mSolvilixShareHelper.wechat().needsFileProvider()) {
                    val sharePath = ShareUtil.getShareImagePath(activity, path, true)
                    if (TextUtils.isEmpty(sharePath)) {
                        Toaster.show(getString(ReadingStrings.biz_reading_share_handbook_page_save_picture_fail))
                        postShareFinished(1, "")
                        return
                    }
                    mSolvilixShareHelper.wechat().share(WechatShareData.createImageShare(sharePath, channel == 1))
                } else {
                    mSolvilixShareHelper.wechat().share(WechatShareData.createImageShare(bitmap, channel == 1))
                }
            } else if (channel == 3) {
                withContext(Dispatchers.IO) {
                    path = AlbumSaver.saveToAlbum(activity, shareData.screenBitMap)
                }
                mSolvilixShareHelper.weibo().share(
                    WeiboShareData.create(
                        listOf(getString(ReadingStrings.biz_reading_label_app)),
                        shareData.topic,
                        "",
                        listOf(ShareUtil.getImageUri(activity, path))
                    )
                )
            } else if (channel == 4) {
                withContext(Dispatchers.IO) {
                    path = AlbumSaver.saveToAlbum(activity, shareData.screenBitMap)
                }
                mSolvilixShareHelper.qzone().share(QZoneShareData.createImageShare("", path, true))
            }
            postShareFinished(0, "")
        } catch (e: Throwable) {
            // 分享出错时直接结束
            logMessage(e.toString())
            postShareFinished(1, "")
        }
    }

    /**
     * Saves the screenshot on the IO dispatcher and reports the album path with finishUpload(0,
     * path). A failed save reports finishUpload(1, '') and leaves the result false. A null path
     * still counts as uploaded, because orEmpty turns it into an empty string.
     */
    internal suspend fun handleUploadImage(shareData: ShareWebViewDataBean): Boolean {
        var uploaded = false
        val screenBitMap = shareData.screenBitMap
        if (screenBitMap != null) {
            flow { emit(screenBitMap) }
                .map { AlbumSaver.saveToAlbum(activity, it).orEmpty() }
                .flowOn(Dispatchers.IO)
                .catch { postUploadFinished(1, "") }
                .onStart { activity.showProgressDialog("手帐书制作中...", false) }
                .onCompletion { activity.dismissProgressDialog() }
                .collect { result ->
                    postUploadFinished(0, result)
                    uploaded = true
                }
        }
        return uploaded
    }

    companion object {
        private const val REQUEST_CODE_STORAGE_PERMISSION = 11

        /**
         * lacksStoragePermission returns true if either permission is missing. The checks that use
         * it run only on API level P or lower.
         */
        internal val STORAGE_PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        /**
         * Computed once per process and reused, so each export writes to the same share.pdf.
         */
        internal val PDF_PATH: String by lazy {
            File(StorageUtils.getDirPath(8, "news_web_ext"), "share.pdf").absolutePath
        }

        val aiExplainOpenPattern: Pattern =
            Pattern.compile("solvilix.native.app://news/ai_explain/open\\?sentence_id=(.*)")

        val aiExplainClosePattern: Pattern = Pattern.compile("solvilix.native.app://news/ai_explain/close")
    }

    /**
     * Entry point for every option set sent by the page. A failed screenshot stops everything.
     * Otherwise the options run in this fixed order whatever their order in the array, and their
     * results are ignored. clipImg runs before saveImg, so when both are requested the slices are
     * saved instead of the full screenshot.
     */
    internal suspend fun handleOptions(
        shareDataBean: ShareWebViewDataBean
    ) {
        // If getView() is not a platform WebView the cast throws; inside the share coroutines that
        // failure reaches exceptionHandler.
        val webViewView = webView.getView() as WebView
        withContext(Dispatchers.Main) {
            if (!handleScreenShot(shareDataBean, webViewView)) {
                activity.dismissProgressDialog()
                return@withContext
            }
            // The dialog opened by handleScreenShot is closed before the options run;
            // shareToChannel and handleShareImg open their own.
            activity.dismissProgressDialog()
            val options = shareDataBean.options ?: return@withContext
            if (options.contains("clipImg")) {
                handleClipBitMaps(shareDataBean)
            }
            if (options.contains("saveImg")) {
                saveScreenBitmaps(shareDataBean)
            }
            if (options.contains("copyText")) {
                copyText(shareDataBean)
            }
            if (options.contains("createPdf")) {
                handleCreateAndSharePdf()
            }
            if (options.contains("shareLink")) {
                handleShareLink(shareDataBean)
            }
            if (options.contains("shareImg")) {
                handleShareImg(shareDataBean)
            }
            if (options.contains("uploadImg")) {
                handleUploadImage(shareDataBean)
            }
        }
    }

    /**
     * Stores the capture on the bean, replacing any earlier screenBitMap, and returns whether it
     * is non-null.
     */
    internal suspend fun handleScreenShot(
        shareDataBean: ShareWebViewDataBean,
        webViewView: WebView
    ): Boolean {
        activity.showProgressDialog("手帐生成中...", false)
        withContext(Dispatchers.IO) {
            System.gc()
        }
        // 只有 shareImg 按比例截取，其他操作截取整张长图
        val options = shareDataBean.options
        // When shareImg and clipImg are both requested, the slices are cut from the ratio-cropped
        // image.
        val bitmap = if (options != null && options.contains("shareImg")) {
            doScreenshot(webViewView, screenshotRatio)
        } else {
            captureScreenshotSuspend(webViewView)
        }
        shareDataBean.screenBitMap = bitmap
        return shareDataBean.screenBitMap != null
    }

    private suspend fun captureScreenshotSuspend(webView: WebView): Bitmap? {
        return doScreenshot(webView, null)
    }

    /**
     * The bitmap comes from the holder's BayWebView. A missing permission, a thrown capture error
     * or a null bitmap each returns null after a hint or toast. A non-null, non-zero ratio keeps a
     * top part of height width × ratio, capped at the bitmap's own height. For example, width
     * 1000, ratio 0.5 and height 3000 keep the top 500 pixels.
     */
    private fun doScreenshot(view: WebView, ratio: Float?): Bitmap? {
        // 检测存储权限
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && lacksStoragePermission(activity)) {
            // 申请权限
            showPermissionHint()
            return null
        }
        this.capturing = true
        val fileName = "screenshot_" + UUID.randomUUID().toString() + ".jpg"
        val path = StorageUtils.getDirPath(4, "screenshot")
        if (File(path, fileName).exists()) {
            logMessage("screenshot has exists! this may be case some error")
        }
        logMessage("start get snapshot")

        var bitmap: Bitmap?
        try {
            bitmap = webView.capture()
            webView.getView()
        } catch (e: Throwable) {
            Toaster.show(getString(ReadingStrings.biz_reading_share_handbook_page_screen_shot_fail))
            logMessage(e.toString())
            return null
        }

        if (bitmap == null) {
            logMessage("capture failed, bitmap is null")
            Toaster.show(getString(ReadingStrings.biz_reading_share_handbook_page_screen_shot_fail))
            return bitmap
        }
        if (ratio != null && ratio != 0F) {
            val bitmapHeight = min(
                (bitmap.width * ratio).toInt(),
                bitmap.height
            )
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmapHeight)
        }
        return bitmap
    }

    /**
     * Shows an explanation dialog first; the system permission request is made from the dialog's
     * callback with request code 11.
     */
    private fun showPermissionHint() {
        ConfirmDialog.show(activity, ReadingStrings.biz_reading_permission_desc_storage) {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE_PERMISSION)
        }
    }

    private fun lacksStoragePermission(context: Context): Boolean {
        return STORAGE_PERMISSIONS.any {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * A null or empty copyText shows a toast and returns false. Otherwise the text goes to the
     * clipboard as plain text with a null label.
     */
    internal fun copyText(shareData: ShareWebViewDataBean): Boolean {
        return if (TextUtils.isEmpty(shareData.copyText)) {
            Toaster.show(getString(ReadingStrings.biz_reading_copy_text_cannot_empty))
            false
        } else {
            activity.getSystemService(Context.CLIPBOARD_SERVICE)
                .let {
                    it as ClipboardManager
                }
                .setPrimaryClip(
                    ClipData.newPlainText(
                        null,
                        shareData.copyText
                    )
                )
            Toaster.show(getString(ReadingStrings.biz_reading_share_handbook_page_copy_handbook_text_success))
            true
        }
    }

    /**
     * Prefers the clipped slices and saves each in order. The first failure stops the loop with a
     * toast that starts with its 1-based position, so a failure on the second slice names 2. The
     * slice list is cleared on success and on failure, so a later call falls back to the single
     * bitmap.
     */
    private fun saveBitmaps(bitmap: Bitmap?, bitmaps: MutableList<Bitmap>?): Boolean {

        if (bitmaps != null && bitmaps.isNotEmpty()) {
            bitmaps.forEachIndexed { index, bit ->
                if (TextUtils.isEmpty(AlbumSaver.saveToAlbum(activity, bit))) {
                    Toaster.show("第${index + 1}张${getString(ReadingStrings.biz_reading_share_handbook_page_save_picture_fail)}")
                    bitmaps.clear()
                    return false
                }
            }
            bitmaps.clear()
        } else {
            // With no slices and no bitmap, this returns false without a toast.
            if (bitmap == null) {
                return false
            } else if (TextUtils.isEmpty(AlbumSaver.saveToAlbum(activity, bitmap))) {
                Toaster.show(getString(ReadingStrings.biz_reading_share_handbook_page_save_picture_fail))
                return false
            }
        }
        bitmaps?.clear()
        Toaster.show(getString(ReadingStrings.biz_reading_share_handbook_page_save_picture_success))
        return true
    }

    internal fun saveScreenBitmaps(shareDataBean: ShareWebViewDataBean) =
        saveBitmaps(shareDataBean.screenBitMap, shareDataBean.screenBitMaps)
}
