/*
 * Shows a share screen for a check-in achievement and sends the snapshot image to WeChat, WeChat
 * moments, Weibo or QZone. onCreate reads the intent extras, sets up the share callbacks, builds
 * the cover and panel components and then loads the check-in status. When the status is
 * "HAVE_CHECKIN", the status is zipped with share data built from the day count, the log date, the
 * page meta and a sentence; otherwise it is paired with a default CheckinShareData. The result is
 * stored in shareData and the views are bound. Panel clicks call the per-channel share methods,
 * and every successful share reports its channel to the check-in API.
 */
package com.solvilix.biz.post.graduate.checkin.share

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.subscribeSafely
import com.solvilix.biz.checkin.sdk.CheckinService
import com.solvilix.biz.checkin.sdk.CheckinShareInfo
import com.solvilix.biz.checkin.sdk.v3.CheckinDaysNum
import com.solvilix.biz.checkin.sdk.v3.CheckinLog
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.post.graduate.checkin.share.data.CheckinShareData
import com.solvilix.biz.post.graduate.common.api.model.CheckinSentence
import com.solvilix.biz.post.graduate.common.api.model.WeiboSentence
import com.solvilix.biz.post.graduate.web.PostGraduateWebViewListener
import com.solvilix.biz.sharing.sdk.qq.QZoneShareHelper as QQHelper
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData
import com.solvilix.biz.sharing.sdk.wechat.WechatShareHelper as WechatHelper
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareHelper as WeiboHelper
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData
import com.solvilix.biz.web.WebIntentBuilder

import errors.ErrorHandler
import app.sharing.SharingSdk as ShareService
import app.sharing2.ShareActivityDelegate as ShareHelper
import postgraduate.R
import sharecover.CoverComponent
import sharepanel.PanelComponent
import logging.AppLogger
import sharemodel.CoverDataFactory
import sharemodel.PanelDataFactory
import sentence.SentenceRepository
import tracking.ShareTracker
import checkin.CheckinApi
import com.solvilix.bay.lib.service.ServiceManager

import rx.functions.Func1
import rx.functions.Func2
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CheckinShareActivity : BizActivity() {

    /**
     * Assigned in initViews, and shareHelper in initShareHelper; onCreate calls both before
     * anything else touches them.
     */
    private lateinit var shareCover: CoverComponent
    private lateinit var sharePanel: PanelComponent
    private lateinit var shareHelper: ShareHelper

    /**
     * Stays null until fetchCheckinStatus delivers its first result, so hasShareData blocks any
     * share tapped before loading finishes.
     */
    private var shareData: CheckinShareData? = null
    /**
     * Set from the matching URL in shareData just before each channel shares.
     */
    private var shareUrl: String = ""
    private var snapshotPath: String = ""
    private var awardUrl: String = ""
    private var awardLabel: String = ""
    private var awardIconUrl: String = ""
    /**
     * Overwritten with the sentence's Weibo jump URL each time share data is built; the Weibo
     * share uses this value, not shareData.weiboUrl.
     */
    private var weiboUrl: String = ""

    private var planId: String = ""
    private var picNo: String = ""

    /**
     * Shared guard for the four share methods: when data has not loaded, it logs, shows a retry
     * hint and returns false.
     */
    private fun hasShareData(): Boolean {
        if (shareData == null) {
            AppLogger.d(TAG, "mShareData is null in share")
            toast("没有分享信息，请退出并重试~")
            return false
        }
        return true
    }

    private fun initShareHelper() {
        // The !! throws if no share service is registered, so a missing service fails here at
        // creation.
        val shareService = ServiceManager.getInstance().getService(ShareService::class.java)!!
        shareHelper = shareService.createShareCallback(this, "default_biz_name")

        // Each channel listener shows a toast for success, failure or cancel, but only the success
        // path reports the channel to the check-in API.
        shareHelper.weiboHelper.setListener(object : WeiboHelper.WeiboShareCallback {
            override fun onSuccess(data: WeiboShareData?) {
                toast("分享成功")
                logSnsShareChannel("WEIBO")
            }

            override fun onFailure(data: WeiboShareData?) {
                toast("分享失败")
            }

            override fun onCancel(data: WeiboShareData?) {
                toast("取消分享")
            }
        })

        shareHelper.wechatHelper.setListener(object : WechatHelper.WechatShareCallback {
            override fun onFailure(
                data: WechatShareData?,
                isUserShare: Boolean,
                errCode: Int,
                errMsg: String?
            ) {
                toast("分享失败")
            }

            override fun onSuccess(data: WechatShareData?, isUserShare: Boolean) {
                toast("分享成功")
                // The isUserShare flag selects which WeChat label is reported, so moment and
                // friend shares can be counted apart.
                if (isUserShare) {
                    logSnsShareChannel("WECHAT_USER")
                } else {
                    logSnsShareChannel("WECHAT")
                }
            }

            override fun onCancel(data: WechatShareData?, isUserShare: Boolean) {
                toast("取消分享")
            }
        })

        shareHelper.qqHelper.setListener(object : QQHelper.QZoneShareCallback {
            override fun onFailure(
                data: QZoneShareData?,
                errCode: Int,
                errMsg: String?,
                errDetail: String?
            ) {
                toast("分享失败")
            }

            override fun onSuccess(data: QZoneShareData?) {
                toast("分享成功")
                logSnsShareChannel("QZONE")
            }

            override fun onCancel(data: QZoneShareData?) {
                toast("取消分享")
            }
        })
    }

    private fun fetchCheckinStatus() {
        // Shows a loading state first; the subscriber below replaces it with the content or a
        // failure view.
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showLoading()

        val observable = ServiceManager.getInstance().getService(CheckinService::class.java)!!
            .getCheckinStatus(this)
            .flatMap { status ->
                if (status.status == "HAVE_CHECKIN") {
                    // zip waits for both sources, so the view stays loading until the status and
                    // the full share data have both arrived.
                    Observable.zip(
                        Observable.just(status),
                        buildShareDataObservable(),
                        StatusDataCombiner
                    )
                } else {
                    // Users who have not checked in still get a default data object, so the panel
                    // binds with hasCheckedIn false and the share methods pass their null check.
                    Observable.just(Pair(status, CheckinShareData()))
                }
            }

        // Network work runs on IO and results land on the main thread; bindLifecycle ties the
        // subscription to this activity. On error, the failure view's retry handler from initEvent
        // calls this method again.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).bindLifecycle(this).subscribeSafely(
            onNext = { pair ->
                findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showContent()
                shareData = pair?.second
                val status = pair?.first?.status
                updateShareView(status == "HAVE_CHECKIN")

            },
            onError = {
                findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showFailure()
                ErrorHandler.handle(it)
            }
        )
    }

    /**
     * From API 30 the file is decoded and inserted into MediaStore, and the returned content URI
     * string (or null) is handed on; on older versions the raw file path is returned unchanged.
     * The timestamp in the title keeps each inserted name distinct per millisecond.
     */
    private fun saveImageToMediaStore(imagePath: String): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bitmap: Bitmap? = try {
                BitmapFactory.decodeFile(imagePath)
            } catch (e: IllegalArgumentException) {
                null
            }
            return MediaStore.Images.Media.insertImage(
                contentResolver,
                bitmap,
                "acmetp_${System.currentTimeMillis()}.jpg",
                "艾克米分享"
            )
        } else {
            return imagePath
        }
    }

    private fun queryMediaFilePath(resolver: ContentResolver, uri: Uri): String? {
        // Returns null when no provider client or cursor is obtained; both the client and the
        // cursor are closed by use. The return inside the lambdas exits the function itself,
        // because use is inline.
        return resolver.acquireUnstableContentProviderClient(MediaStore.AUTHORITY)?.use { client ->
            client.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                val count = cursor.count
                // A row count of zero throws here rather than returning null, so callers see it as
                // an exception.
                if (count == 0) {
                    throw IllegalStateException("Not found media file under URI: $uri")
                }
                return if (cursor.moveToFirst()) {
                    cursor.getString(0)
                } else {
                    throw IllegalStateException("Failed to move cursor to the first item.")
                }
            }
        }
    }

    private fun buildShareDataObservable(): Observable<out CheckinShareData> {
        val service = ServiceManager.getInstance().getService(CheckinService::class.java)!!
        // Pairs the day count with the log. A missing log date becomes "" and a missing day count
        // becomes 0 before the page meta is requested.
        return service.getCheckinDaysNum(this)
            .zipWith(service.getCheckinLog(this)) { days: CheckinDaysNum?, log: CheckinLog? ->
                buildShareDataFromSentence(log?.date ?: "", days?.checkinDaysTotal ?: 0)
            }
            .flatMap(ShareDataSelector)
    }

    private fun buildShareDataFromSentence(
        date: String,
        days: Int
    ): Observable<CheckinShareData> {
        val meta = ServiceManager.getInstance().getService(CheckinService::class.java)!!.getCheckinPageMeta(this, date, days)
        // A failed sentence lookup is replaced by the fallback sentence; a failed meta request is
        // not caught here and reaches fetchCheckinStatus's error handler.
        val sentence = SentenceRepository.instance.get(this).getSentence(planId)
            .onErrorResumeNext(SentenceFallback)

        return Observable.zip(meta, sentence) { m, s ->
            weiboUrl = s.weibo.jumpUrl
            CheckinShareData(
                momentUrl = m.shareUrl.wechatUser,
                wechatUrl = m.shareUrl.wechat,
                weiboUrl = m.shareUrl.weibo,
                qzoneUrl = m.shareUrl.qzone,
                title = date,
                topics = s.weibo.tags,
                description = formatSentence(s),
                ready = true
            )
        }
    }

    /**
     * Joins the sentence and source with six dashes, e.g. "A" with source "B" gives "A------B"; a
     * blank source gives just "A".
     */
    private fun formatSentence(s: CheckinSentence): String {
        return if (!s.weibo.source.isBlank()) {
            "${s.weibo.sentence}------${s.weibo.source}"
        } else {
            s.weibo.sentence
        }
    }

    private fun shareWechatMoment(imagePath: String) {
        if (!hasShareData()) return
        // The second null check lets the shareData!! below compile against a var.
        if (shareData == null) return

        shareUrl = shareData!!.momentUrl
        ShareTracker.track("wechat_moment_click", picNo, planId)
        shareHelper.wechatHelper.share(
            WechatShareData.createImageShare(
                saveImageToMediaStore(imagePath),
                false
            )
        )
    }

    private fun shareQzone(imagePath: String) {
        if (!hasShareData()) return
        if (shareData == null) return

        shareUrl = shareData!!.qzoneUrl
        ShareTracker.track("qzone_click", picNo, planId)

        // Below API 30 the snapshot path is shared as is; from API 30 it is replaced with the file
        // path that MediaStore reports.
        var path: String? = imagePath

        // Android 11 及之后，path 需要转换为真实路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val uri = saveImageToMediaStore(imagePath) ?: throw Exception("get media path error")
                path = queryMediaFilePath(contentResolver, Uri.parse(uri)) ?: throw Exception("get abs path error")
            } catch (e: Exception) {
                Toast.makeText(this, e.message ?: "", Toast.LENGTH_SHORT).show()
                AppLogger.e("CheckinShare", e)
                path = null
            }
        }

        val qqHelper = shareHelper.qqHelper

        // Only a non-null path starts the share, so a failed conversion ends silently after the
        // toast.
        path?.let {
            qqHelper.share(
                QZoneShareData.createImageShare(
                    "",
                    it,
                    true
                )
            )
        }
    }

    private fun shareWechatFriend(imagePath: String) {
        if (!hasShareData()) return
        if (shareData == null) return

        shareUrl = shareData!!.wechatUrl
        ShareTracker.track("wechat_friend_click", picNo, planId)
        shareHelper.wechatHelper.share(
            WechatShareData.createImageShare(
                saveImageToMediaStore(imagePath),
                true
            )
        )
    }

    private fun shareWeibo(imagePath: String) {
        if (!hasShareData()) return
        if (shareData == null) return

        shareUrl = shareData!!.weiboUrl
        ShareTracker.track("weibo_click", picNo, planId)
        // Weibo receives a decoded bitmap instead of a path or URI, so MediaStore is not involved
        // here.
        val weiboImage = shareHelper.imageHelper.decodeBitmap(imagePath)
        // Sends the topics and the date title from shareData, and the sentence jump URL in
        // weiboUrl.
        shareHelper.weiboHelper.share(
            WeiboShareData.create(
                shareData!!.topics,
                shareData!!.title,
                weiboUrl,
                weiboImage
            )
        )
    }

    private fun initEvent() {
        // Retrying from the failure view runs the whole status and share-data load again.
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).setOnHandleFailureListener {
            fetchCheckinStatus()
        }

        sharePanel.setActions {
            // The award URL comes from the panel's click, and the page opens with the web view
            // listener class.
            onAwardClick { url ->
                ShareTracker.track("reward_page_click", "", planId)
                val intent = WebIntentBuilder(this@CheckinShareActivity).url(url)
                    .listener(PostGraduateWebViewListener::class.java)
                    .build()
                startActivity(intent)
            }
            // Every channel shares the snapshot path read from the intent in onCreate.
            onWechatMomentClick { shareWechatMoment(snapshotPath) }
            onWechatFriendClick { shareWechatFriend(snapshotPath) }
            onWeiboClick { shareWeibo(snapshotPath) }
            onQzoneClick { shareQzone(snapshotPath) }
        }
    }

    private fun updateShareView(hasCheckedIn: Boolean) {
        // The cover always shows the snapshot; only the panel depends on the loaded status through
        // hasCheckedIn.
        shareCover.bind(CoverDataFactory.create(snapshotPath))
        sharePanel.bind(
            PanelDataFactory.create(
                url = awardUrl,
                label = awardLabel,
                iconUrl = awardIconUrl,
                hasCheckedIn = hasCheckedIn
            )
        )
    }

    private fun initViews() {
        val coverViewRoot = findViewById<LinearLayout>(R.id.share_cover_view_root)
        shareCover = CoverComponent(this, coverViewRoot)

        val panelViewRoot = findViewById<LinearLayout>(R.id.share_panel_view_root)
        sharePanel = PanelComponent(this, panelViewRoot)
    }

    private fun logSnsShareChannel(channel: String) {
        // A blank channel shows a toast and sends no request.
        if (channel.isBlank()) {
            toast("channel can not be empty")
            return
        }

        val observable = CheckinApi.getInstance(this).shareInfo(CheckinShareInfo().apply { this.channel = channel })
        // The report result is only logged; neither success nor failure changes the UI.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).bindLifecycle(this).subscribeSafely(
            onNext = {
                AppLogger.d("PgCheckinShareActivity", "打卡返贝壳成功")
            },
            onError = {
                AppLogger.d("PgCheckinShareActivity", "打卡返贝壳失败${it?.message ?: "Unknown Error"}")
            }
        )
    }

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the share SDKs receive the results of the activities they launched.
        shareHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_post_graduate_activity_checkin_share)
        title = "分享成就"

        // With no intent, setup stops before the helper, views or loading are initialised.
        if (intent == null) {
            return
        }

        // The extras are read under the same keys that createIntent writes.
        snapshotPath = requireNotNull(intent).getStringExtra(KEY_SNAPSHOT_PATH)
        awardUrl = requireNotNull(intent).getStringExtra(KEY_AWARD_URL)
        awardLabel = requireNotNull(intent).getStringExtra(KEY_AWARD_LABEL)
        awardIconUrl = requireNotNull(intent).getStringExtra(KEY_AWARD_ICON_URL)
        planId = requireNotNull(intent).getStringExtra(KEY_PLAN_ID)
        picNo = requireNotNull(intent).getStringExtra(KEY_PIC_NO)
        // The order matters: callbacks and views must exist before initEvent attaches listeners
        // and fetchCheckinStatus binds the views.
        initShareHelper()
        initViews()
        initEvent()
        fetchCheckinStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the share helper together with the activity.
        shareHelper.release()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Forwarded so share SDKs that return through a new intent can deliver their result.
        shareHelper.onNewIntent(intent)
    }

    companion object {
        private const val TAG = "CheckinShare_Pg"

        private const val KEY_SNAPSHOT_PATH = "key_snapshot_path"
        private const val KEY_AWARD_LABEL = "key_award_label"
        private const val KEY_AWARD_URL = "key_award_url"
        private const val KEY_AWARD_ICON_URL = "key_award_icon_url"
        private const val KEY_PLAN_ID = "key_plan_id"
        private const val KEY_PIC_NO = "key_pic_no"

        /**
         * Writes all six extras that onCreate reads, so callers should start this screen only
         * through this method.
         */
        fun createIntent(
            context: Context,
            planId: String,
            picNo: String,
            snapshotPath: String,
            awardLabel: String,
            awardUrl: String,
            awardIconUrl: String
        ): Intent {
            return Intent(context, CheckinShareActivity::class.java).apply {
                putExtra(KEY_SNAPSHOT_PATH, snapshotPath)
                putExtra(KEY_AWARD_LABEL, awardLabel)
                putExtra(KEY_AWARD_URL, awardUrl)
                putExtra(KEY_AWARD_ICON_URL, awardIconUrl)
                putExtra(KEY_PLAN_ID, planId)
                putExtra(KEY_PIC_NO, picNo)
            }
        }
    }

    /**
     * Zip combiner that keeps the status and the share data together as one Pair for the
     * subscriber.
     */
    private object StatusDataCombiner :
        Func2<CheckinStatus, CheckinShareData, Pair<CheckinStatus, CheckinShareData>> {
        override fun call(
            status: CheckinStatus,
            data: CheckinShareData
        ): Pair<CheckinStatus, CheckinShareData> {
            return Pair(status, data)
        }
    }

    private object SentenceFallback: Func1<Throwable, Observable<out CheckinSentence>> {
        override fun call(t: Throwable): Observable<out CheckinSentence> {
            // Default sentence used when the lookup fails; only its first argument is non-empty.
            return Observable.just(
                CheckinSentence(
                    weibo = WeiboSentence("梦与远方，我们终将抵达!", "", "")
                )
            )
        }
    }

    /**
     * Returns the inner Observable unchanged, which lets flatMap flatten the nested Observable
     * produced by zipWith.
     */
    private object ShareDataSelector : Func1<Observable<CheckinShareData>, Observable<out CheckinShareData>> {
        override fun call(t: Observable<CheckinShareData>): Observable<out CheckinShareData> {
            return t
        }
    }
}
