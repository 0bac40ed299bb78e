/*
 * Shows a paged list of broadcasts for the plan id passed in the launching intent. Each resume
 * reloads page one by zipping a user fetch (failures become null) with the list request, caching
 * any user, and binding the list while the indicator moves from loading to content or error.
 * Clicks route by status: reviewing items open a replay screen built from recorded video fields,
 * and others first fetch an IM user signature, then open the detail screen. broadcastItems mirrors
 * the loaded pages so click positions can index into it.
 */
package com.solvilix.biz.broadcast.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.solvilix.biz.base.ktx.Just
import com.solvilix.biz.base.ktx.Nothing
import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.launchActivity as launchIntent
import com.solvilix.tp.base.ktx.TimeExt
import com.solvilix.biz.base.ktx.subscribeSafely
import com.solvilix.biz.model.User as BayUser
import com.solvilix.biz.broadcast.common.api.model.BroadcastItem
import com.solvilix.biz.broadcast.common.api.model.BroadcastWrapper
import com.solvilix.biz.broadcast.common.api.model.IMUserSig
import com.solvilix.biz.broadcast.detail.BroadcastDetailActivity
import com.solvilix.biz.broadcast.detail.BroadcastReplayActivity
import com.solvilix.biz.broadcast.detail.VModelLiveReplay
import com.solvilix.biz.broadcast.home.components.BroadcastStatus
import com.solvilix.biz.broadcast.home.components.ComponentLiveList
import com.solvilix.biz.broadcast.home.components.VModelBroadcastWrapper
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.common.utils.UrlRouter
import mapper.BroadcastMapper
import res.R
import account.AccountHelper
import api.BroadcastApi
import api.AccountApi
import com.solvilix.biz.common.UserStore
import report.ReplayTracker
import errors.ErrorHandler
import tracking.PageTracker
import rx.Observable

class BroadcastHomeActivity : BizActivity() {

    companion object {
        private const val KEY_PLAN_ID = "key_plan_id"

        /**
         * The plan id is stored under KEY_PLAN_ID and read back in onCreate, where a missing extra
         * becomes an empty string.
         */
        fun createIntent(context: Context, planId: String): Intent {
            return Intent(context, BroadcastHomeActivity::class.java).apply {
                putExtra(KEY_PLAN_ID, planId)
            }
        }
    }

    private var planId = ""
    /**
     * Holds items in display order across every loaded page, so a clicked position maps straight
     * to an index here; it is cleared on each resume load and on page-one loads.
     */
    private val broadcastItems =
        arrayListOf<BroadcastItem>()
    /**
     * Assigned in initLiveList before initEvent registers listeners on it.
     */
    private lateinit var mCmpLiveList: ComponentLiveList

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_broadcast_activity_broadcast_home)
        title = "直播LIVE"
        if (intent != null) {
            planId = requireNotNull(intent).getStringExtra(BroadcastHomeActivity.KEY_PLAN_ID) ?: ""
            PageTracker.trackPage(this)
            initLiveList()
            initEvent()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the list is refreshed after coming back from
        // the detail or replay screen.
        fetchLiveList()
    }

    private fun initLiveList() {
        mCmpLiveList = ComponentLiveList(this, findViewById<LinearLayout>(R.id.live_list_view_root))
    }

    private fun bindWrapper(wrapper: BroadcastWrapper) {
        mCmpLiveList.bindViewModel(
            VModelBroadcastWrapper(
                broadcastItemList = BroadcastMapper.toViewModels(wrapper),
                total = wrapper.total
            )
        )
    }

    private fun fetchLiveList() {
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showLoading()
        // Cleared before the request so the new first page replaces the old items instead of being
        // appended.
        broadcastItems.clear()
        val userCache = AccountApi.getInstance(this)
            .fetchUser()
            .onErrorResumeNext { Observable.just(null) }
        // zip waits for both sources, stores the user when present and passes only the wrapper
        // downstream.
        val bizCombinedObs = Observable.zip(
            userCache,
            getBroadcastListObservable(1, planId)
        ) { response: BayUser?, wrapper: BroadcastWrapper ->
            if (null != response) {
                UserStore.setUser(this, response)
            }
            //用rxjava的后续回调链条中继续发射返回服务端直播列表
            wrapper
        }.bindLifecycle(this)
        bizCombinedObs.subscribeSafely(
            onNext = {
                findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showContent()
                broadcastItems.addAll(it.objects)
                bindWrapper(it)
            },
            onError = {
                findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showError()
                ErrorHandler.handle(it)
            }
        )

    }

    private fun fetchUserSigAndOpen(position: Int) {
        showLoading()
        // The caller checks the position against broadcastItems.indices before calling.
        val item = broadcastItems[position]
        val userSigObs = BroadcastApi[this]
            .imUserSig(planId = planId)
        val detailDataObs = Observable.just(item)
        // Pairing with Observable.just(item) attaches the single signature emission to the same
        // item object held in broadcastItems. recordedVideoUrl becomes the first recorded URL, or
        // null when the list is empty.
        Observable.zip(userSigObs, detailDataObs) { sig: IMUserSig, broadcastItem: BroadcastItem ->
            broadcastItem.userSig = sig.userSig
            broadcastItem.recordedVideoUrl = broadcastItem.recordedVideoUrls.firstOrNull()
            broadcastItem
        }
            .bindLifecycle(activity = this)
            .subscribeSafely(
                onNext = {
                    hideLoading()
                    // Staff, or anyone once the start time has passed, enter the broadcast as streaming
                    if(!AccountHelper.currentUser(this).isStaff && TimeExt.remainingMillis(it.startDatetime) > 0){
                        // A non-staff user whose start time is still ahead keeps the item's own
                        // status; for example, with five minutes left, a non-staff user keeps it,
                        // while a staff user gets STREAMING. The Nothing and Just values are
                        // discarded.
                        Nothing
                    }else{
                        it.status = BroadcastMapper.toRawStatus(BroadcastStatus.STREAMING)
                        Just(Unit)
                    }
                    startActivity(BroadcastDetailActivity.createIntent(this, planId, it))
                },
                onError = {
                    hideLoading()
                    ErrorHandler.handle(it)
                }
            )
    }

    private fun getBroadcastListObservable(page: Int, planId: String) =
        BroadcastApi[this].broadcastList(page, planId)

    private fun openReplayPage(item: BroadcastItem){
        // 已结束直播，前往回放页面
        ReplayTracker.trackOpen(id = item.id, planId = planId)
        // A null recorded video name becomes an empty string; the other fields are copied as they
        // are.
        val newItem = VModelLiveReplay(
            broadcastTitle = item.title,
            coverUrls = item.coverImageUrls,
            videoUrls = item.recordedVideoUrls,
            videoName = item.recordedVideoName ?: "",
            private = item.isRecordedVideoPrivate,
            planId = planId,
            itemId = item.id
        )
        launchIntent(BroadcastReplayActivity.createIntent(this, newItem), this)
    }

    private fun initEvent() {
        //空白页的点击事件
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).setOnHandleFailureListener {
            // Tapping the failure view retries the full first-page load.
            fetchLiveList()
        }
        mCmpLiveList.setListener {
            //每个条目点击事件
            onItemClick { position ->
                val index = position
                // Positions outside the loaded items are ignored.
                if (index in broadcastItems.indices) {
                    val item = broadcastItems[index]
                    if(BroadcastMapper.fromRawStatus(item.status) == BroadcastStatus.REVIEWING){
                        openReplayPage(item)
                    }else {
                        fetchUserSigAndOpen(index)
                    }
                }
            }
            onLoadPage { page: Int ->
                getBroadcastListObservable(page, planId).flatMap {
                    if(page == 1) broadcastItems.clear()
                    broadcastItems.addAll(it.objects)
                    Observable.just(
                        VModelBroadcastWrapper(
                            broadcastItemList = BroadcastMapper.toViewModels(it),
                            total = it.total
                        )
                    )
                }
            }
            onEvaluationClick { evaluationUrl ->
                if (evaluationUrl.isNotBlank()) UrlRouter.open(this@BroadcastHomeActivity, evaluationUrl)
            }
        }
    }
}
