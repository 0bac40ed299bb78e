/*
 * Hosts a web page that can ask, through JavaScript, to share either a snapshot of itself or a
 * link to WeChat, Weibo or QZone. The page calls the "handler" bridge: share() runs scheduleShare,
 * which guards against overlapping runs and then calls shareSnapshot to capture, save and compress
 * the view before shareByType hands the file to a helper; shareLink() parses JSON into ShareData,
 * and shareData picks a link share by key. All paths use mSolvilixShareHelper, so initShareHelper
 * must assign it in onCreate before any bridge call, result forwarding or onDestroy.
 */
package com.solvilix.news.misc.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.JsonElement
import app.sharing.SharingSdk
import app.sharing2.BitmapSaver
import app.sharing2.ShareActivityDelegate
import checkin.CheckinApi
import com.solvilix.bay.lib.service.ServiceManager
import com.solvilix.base.android.AppContextHolder
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.biz.checkin.sdk.CheckinShareInfo
import com.solvilix.biz.common.utils.ThemeUtils
import com.solvilix.biz.common.utils.ShareImageUtils
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData
import com.solvilix.biz.sharing.sdk.qq.QZoneShareHelper
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData
import com.solvilix.biz.sharing.sdk.wechat.WechatShareHelper
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareHelper
import com.solvilix.lib.webview.ProgressBayWebView
import com.solvilix.news.common.web.CookieSynchronizer
import intercept.UrlInterceptor
import com.solvilix.news.R
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.NewsStorage
import com.solvilix.nightmode.renderer.NightThemeCover
import com.trello.rxlifecycle.ActivityEvent

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

import org.apache.commons.lang.StringUtils

import rx.Observable
import rx.Observer
import rx.schedulers.Schedulers
import top.zibin.luban.Luban

/**
 * Subclasses supply the page to load; this class only sets up the web view, the sharing helpers
 * and the JavaScript bridge.
 */
abstract class WebSharingActivity : NewsActivity() {

    protected lateinit var mWebView: ProgressBayWebView
    protected lateinit var mSolvilixShareHelper: ShareActivityDelegate

    /**
     * True from scheduleShare until finishSharing, so only one snapshot share runs at a time; link
     * shares do not touch it.
     */
    private var sharing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_share)

        mWebView = findViewById<ProgressBayWebView>(R.id.web_view)
        mWebView.let { it ->
            it.getSettings().setTextZoom(100)
            it.setUrlInterceptor(object : UrlInterceptor {
                override fun shouldOverrideUrl(url: String?): Boolean {
                    // UrlRouter decides per URL; returning true stops the web view from loading
                    // that URL itself.
                    return UrlRouter.handleUrl(this@WebSharingActivity, url)
                }

                override fun shouldHandleScheme(scheme: String?): Boolean = false
            })
            // Copies stored cookies into the web view so the pages it loads see the same session.
            CookieSynchronizer.syncStoredCookies(this)
            // Exposes ShareJsBridge to page scripts under the name "handler", so the page calls
            // handler.share(n) or handler.shareLink(json).
            it.addJavascriptInterface(ShareJsBridge(), "handler")
        }
        initShareHelper()
    }

    /**
     * Open so subclasses can supply another helper, but any override must still assign
     * mSolvilixShareHelper, since the lateinit field is read by every share path and by
     * onActivityResult, onNewIntent and onDestroy. The !! throws if no SharingSdk service is
     * registered.
     */
    protected open fun initShareHelper() {
        mSolvilixShareHelper = ServiceManager.getInstance()
                .getService(SharingSdk::class.java)!!
                .createShareCallback(this, "web_sharing")

        // All three platform listeners map success, cancel and failure to the same three toasts;
        // the result data and flags are ignored.
        mSolvilixShareHelper.wechatHelper.setListener(object : WechatShareHelper.WechatShareCallback {

            override fun onFailure(result: WechatShareData?, flag: Boolean, code: Int, data: String?) {
                showToast("分享失败")
            }

            override fun onCancel(result: WechatShareData?, flag: Boolean) {
                showToast("取消分享")
            }

            override fun onSuccess(result: WechatShareData?, flag: Boolean) {
                showToast("分享成功")
            }
        })

        mSolvilixShareHelper.weiboHelper.setListener(object : WeiboShareHelper.WeiboShareCallback {

            override fun onFailure(result: WeiboShareData?) {
                showToast("分享失败")
            }

            override fun onCancel(result: WeiboShareData?) {
                showToast("取消分享")
            }

            override fun onSuccess(result: WeiboShareData?) {
                showToast("分享成功")
            }
        })

        mSolvilixShareHelper.qqHelper.setListener(object : QZoneShareHelper.QZoneShareCallback {
            override fun onFailure(data: QZoneShareData?, code: Int, msg: String?, detail: String?) {
                showToast("分享失败")
            }

            override fun onCancel(data: QZoneShareData?) {
                showToast("取消分享")
            }

            override fun onSuccess(data: QZoneShareData?) {
                showToast("分享成功")
            }
        })
    }

    /**
     * Walks back through the page history first and only leaves the activity once the web view has
     * no earlier page.
     */
    override fun onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    inner class ShareJsBridge {

        @JavascriptInterface
        fun share(shareType: Int) {
            scheduleShare(shareType)
        }

        @JavascriptInterface
        fun shareLink(shareDataJson: String) {
            // An empty argument is rejected before Gson sees it; a JSON null literal still parses
            // to null, which shareData then rejects.
            if (TextUtils.isEmpty(shareDataJson)) {
                showToast("参数错误")
                return
            }
            val data = Gson().fromJson<WebSharingActivity.ShareData>(shareDataJson, WebSharingActivity.ShareData::class.java)
            shareData(data)
        }
    }

    /**
     * @param shareType 1 微信 2 朋友圈 3 微博 4 QQ空间
     */
    private fun scheduleShare(shareType: Int) {
        // A second request while one is running is refused with a toast rather than queued.
        if (sharing) {
            showToast("正在分享中，请稍后")
            return
        }
        showProgressDialog()
        sharing = true
        // The capture is posted to the web view's queue, so it runs on the UI thread 200 ms after
        // the progress dialog is requested rather than inside the bridge call.
        mWebView.view.postDelayed({ shareSnapshot(shareType) }, 200)
    }

    /**
     * 截图webview，保存并压缩到文件，然后按类型分享
     * @param shareType webview中js传进来的分享类型
     */
    private fun shareSnapshot(shareType: Int) {
        // The night overlay is removed so the snapshot shows the page without it; finishSharing
        // puts it back on both success and error.
        if (ThemeUtils.isNightMode()) {
            NightThemeCover.removeNightCover(mWebView.view)
        }
        // Per RxJava's rule, the subscribeOn nearest the source sets where this block runs, so the
        // capture happens on the main thread as view drawing requires; observeOn(io) then moves
        // processing, saving and compression off it.
        Observable.create<Bitmap> { subscriber ->
            logStep("start snapshot")
            val bitmap = captureWebView()
            logStep("end snapshot")
            subscriber.onNext(bitmap)
            subscriber.onCompleted()
        }.subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map { bitmap ->
                    var tempBitmap = bitmap
                    // Runs on the io thread, so an override must not touch views.
                    tempBitmap = processSnapshot(tempBitmap)
                    logStep("start save bitmap")
                    val tempPath = saveBitmapToFile(tempBitmap)
                    // A blank path means saving failed; it is passed straight through so onNext
                    // shows the generation failure toast.
                    if (StringUtils.isBlank(tempPath)) return@map tempPath
                    logStep("start compress")
                    val finalFilePath: String
                    try {
                        // Luban compresses the saved file using 100 as its ignore threshold and
                        // returns the output file; on IOException the uncompressed file is shared
                        // instead.
                        val compressedFile = Luban
                                .with(AppContextHolder.getContext())
                                .load(tempPath)
                                .ignoreBy(100)
                                .get(tempPath)
                        finalFilePath = compressedFile.absolutePath
                    } catch (e: IOException) {
                        e.printStackTrace()
                        logStep("done")
                        return@map tempPath
                    }
                    finalFilePath
                }
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : Observer<String> {

                    // For example, a file saved and compressed normally arrives here with a
                    // non-blank path and is handed to shareByType with the original type; an
                    // unknown type reaches shareByType and does nothing, yet onCompleted still
                    // resets the state.
                    override fun onNext(filePath: String) {
                        if (StringUtils.isBlank(filePath)) {
                            Toast.makeText(this@WebSharingActivity, "分享图片生成失败", Toast.LENGTH_SHORT).show()
                        } else {
                            shareByType(shareType, filePath)
                        }
                    }

                    override fun onCompleted() {
                        finishSharing()
                    }

                    override fun onError(e: Throwable) {
                        Toast.makeText(this@WebSharingActivity, "分享失败. " + e.message, Toast.LENGTH_SHORT).show()
                        finishSharing()
                    }

                    // Resets the guard flag, closes the dialog and calls the page's finishShare()
                    // so the page knows the run ended, whether it succeeded or failed.
                    private fun finishSharing() {
                        sharing = false
                        dismissProgressDialog()
                        val callBackJS = String.format(Locale.US, "finishShare()")
                        mWebView.evaluateJs(callBackJS)
                        if (ThemeUtils.isNightMode()) {
                            NightThemeCover.addNightCover(mWebView.view)
                        }
                    }
                })
    }

    /**
     * @param shareType 1 微信 2 朋友圈 3 微博 4 QQ空间
     * @param sharingFilePath path of bitmap
     */
    private fun shareByType(shareType: Int, sharingFilePath: String) {
        // Types outside 1 to 4 match no branch and share nothing.
        when (shareType) {
            // The boolean is true for type 1 and false for type 2, the same split that
            // shareWithThumb makes with !timeline.
            1 -> mSolvilixShareHelper.wechatHelper.share(WechatShareData.createImageShare(sharingFilePath, true))
            2 -> mSolvilixShareHelper.wechatHelper.share(WechatShareData.createImageShare(sharingFilePath, false))
            3 -> {
                // Weibo takes a decoded bitmap here, while the WeChat and QZone branches take the
                // file path.
                val bitmap = mSolvilixShareHelper.imageHelper.decodeBitmap(sharingFilePath)
                val shareData = WeiboShareData.createImageData("晨光英语", "晨光英语，陪你用英文看世界。", "", bitmap)
                mSolvilixShareHelper.weiboHelper.share(shareData)
            }
            4 -> mSolvilixShareHelper.qqHelper.share(QZoneShareData.createImageShare("", sharingFilePath, false))
        }
    }

    /**
     * Forwards results to the helper so it can process outcomes from the platform screens it
     * opened.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mSolvilixShareHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mSolvilixShareHelper.onNewIntent(intent)
    }

    /**
     * Capture a bitmap of the webview.
     * @return bitmap : captured bitmap of the webview
     */
    private fun captureWebView(): Bitmap {
        // A null capture throws here; the exception reaches the observer's onError, which shows a
        // toast and resets the sharing state.
        return mWebView.capture()!!
    }

    /**
     * Hook for subclasses to change the snapshot before it is saved; the default returns it
     * unchanged.
     */
    open fun processSnapshot(bitmap: Bitmap): Bitmap {
        return bitmap
    }

    /**
     * @return the path of the file
     */
    private fun saveBitmapToFile(bitmap: Bitmap): String {
        val f = NewsStorage.getShareDir()
        // The file name is fixed, so each snapshot overwrites the previous one in the share
        // directory.
        val evingPosterFile = File(f, "news_checkin_poster.png")
        try {
            FileOutputStream(evingPosterFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // An empty string stands for failure; callers test it with isBlank rather than
            // catching an exception.
            return ""
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }

        return evingPosterFile.absolutePath
    }

    /**
     * Utility method to log each part of the sharing process.
     */
    protected fun logStep(msg: String) {
        Log.i("WebSharingActivity", msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the helper after the activity has finished its own teardown.
        mSolvilixShareHelper.release()
    }

    /**
     * method for schedule sharing with params.
     *
     * @param shareData params from web page for sharing, by key:
     *             1 微信
     *             2 朋友圈
     *             3 微博
     *             4 QQ空间
     */
    private fun shareData(shareData: ShareData?) {
        // Null comes from a JSON null literal; an object missing some fields still arrives with
        // those properties left null.
        if (shareData == null) {
            showToast("参数错误")
            return
        }
        // The default image is filled in only when shareContent exists, because the safe call
        // skips the assignment otherwise.
        if (TextUtils.isEmpty(shareData.shareContent?.imageUrl)) {
            shareData.shareContent?.imageUrl = ShareImageUtils.getDefaultImageUrl(this)
        }
        // Key 1 sends the wechat URL to a chat and key 2 the wechatUser URL to the timeline; keys
        // 3 and 4 share text or a link directly without a thumbnail, and other keys do nothing.
        when (shareData.key) {
            1 -> shareWithThumb(shareData, false)
            2 -> shareWithThumb(shareData, true)
            3 -> {
                mSolvilixShareHelper.weiboHelper.share(
                        WeiboShareData.createTextData(
                                shareData.shareContent?.topic,
                                shareData.shareContent?.title,
                                shareData.shareUrls?.weibo
                        )
                )
            }
            4 -> {
                mSolvilixShareHelper.qqHelper.share(
                        QZoneShareData.createLinkShare(
                                shareData.shareContent?.title,
                                shareData.shareContent?.description,
                                shareData.shareUrls?.qzone,
                                shareData.shareContent?.imageUrl, false
                        )
                )
            }
        }
    }

    /**
     * @param shareData shareData
     * @param timeline if true open timeline else session
     */
    private fun shareWithThumb(shareData: ShareData, timeline: Boolean) {
        // The dialog stays up while the image is downloaded and compressed; every success and
        // failure callback dismisses it.
        showProgressDialog()
        mSolvilixShareHelper.imageHelper.downloadBitmap(shareData.shareContent?.imageUrl, object : BitmapSaver.BitmapCallback {
            override fun onSuccess(bitmap: Bitmap) {
                // The downloaded image is compressed to bytes, with 32768 passed as the bound, and
                // those bytes become the link thumbnail.
                mSolvilixShareHelper.imageHelper.compressBitmap(bitmap, 32768, object : BitmapSaver.ByteArrayCallback {
                    override fun onSuccess(thumbBytes: ByteArray) {
                        dismissProgressDialog()
                        mSolvilixShareHelper.wechatHelper.share(
                                WechatShareData.createLinkShare(
                                        shareData.shareContent?.title,
                                        shareData.shareContent?.description,
                                        if (timeline) shareData.shareUrls?.wechatUser else shareData.shareUrls?.wechat,
                                        thumbBytes, !timeline
                                )
                        )
                    }

                    // A compression failure only closes the dialog, with no toast and no share.
                    override fun onFailure(error: Throwable) {
                        dismissProgressDialog()
                    }
                })
            }

            override fun onFailure(e: Throwable) {
                dismissProgressDialog()
                showToast("分享失败")
            }
        })
    }

    /**
     * Reports a check-in share for the given channel; the request runs on the io scheduler and its
     * outcome is shown as a toast on the main thread.
     */
    fun shareCheckin(channel: String?) {
        val info = CheckinShareInfo()
        info.channel = channel
        CheckinApi.getInstance(this)
                .shareInfo(info)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : SBRespHandler<JsonElement>() {
                    override fun onSuccess(element: JsonElement?) {
                        showToast("分享成功")
                    }

                    override fun onFailure(e: RespException?) {
                        showToast("分享失败：${e?.message}")
                    }

                    override fun onAuthenticationFailure() {
                        showToast("分享失败: auth failure")
                    }
                })
    }

    @Keep
    class ShareData {
        /**
         * Defaults to 0 when the JSON has no key, and 0 matches no branch in shareData.
         */
        var key: Int = 0
        var shareContent: ShareContent? = null
        var shareUrls: ShareUrl? = null

        @Keep
        class ShareUrl {
            var wechat: String? = null
            var wechatUser: String? = null
            var qzone: String? = null
            /**
             * Read by none of the share paths here.
             */
            var solvilix: String? = null
            var weibo: String? = null
        }

        @Keep
        class ShareContent {
            var title: String? = null
            var imageUrl: String? = null
            var description: String? = null
            var topic: String? = null
        }
    }
}
