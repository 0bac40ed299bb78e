/*
 * Drives a home-screen bottom tab bar from a cached config: it reads the config, paints the bar
 * background and the divider color, and gives each tab selected and unselected icons built from
 * cached files. update() first downloads the files the cache reports as missing, in parallel, and
 * re-runs the refresh only when every download succeeds. Tab selection keeps currentIndex and
 * plays a per-item scale animator whose update listener switches the icon past the midpoint.
 * Background and icon loads tag their view with the expected file name and apply a result on the
 * main thread only if the tag still matches, so the newest load wins. Item animators are cancelled
 * when the activity is destroyed.
 */
package com.solvilix.news.home.bottombar

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.NetworkUtils
import com.solvilix.news.common.api.service.NewsFileDownloadApiService
import com.solvilix.news.home.bean.HomeBottomBarBean
import com.solvilix.news.home.bean.HomeBottomBarIconBean
import com.solvilix.news.home.bean.HomeBottomBarTotalBean
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import logging.AppLogger
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import com.solvilix.news.R

/**
 * Built with the hosting activity and the tab items; the list must be non-null, because init
 * dereferences it with !!.
 */
class NewsHomeBottomBarBaseHelper(
    mActivity: BizActivity,
    list: List<Item>?
) {

    /**
     * 当前选中的tab位置
     */
    private var currentIndex = 0
    private val activity: BizActivity = mActivity
    /**
     * Positions in this list are the tab indexes used by selectTab and isTabVisible, and
     * refreshIconFromCache pairs it position by position with the config's tabConfigs.
     */
    private val items = mutableListOf<Item>()

    // 分割线
    private var topDividingLine: View? = null
    private var bottomDividingLine: View? = null
    private var iconLoadListener: OnIconLoadListener? = null

    /**
     * Guards update() so an overlapping call returns at once; it is read and written inside
     * coroutines on the activity's lifecycleScope.
     */
    @Volatile
    private var isUpdating = false
    /**
     * Glide requests are tied to the activity; the icon path also uses submit().get(), which
     * blocks its IO thread until the file is decoded.
     */
    private val requestManager: RequestManager = Glide.with(mActivity)

    init {
        // A null list throws NullPointerException here.
        items.addAll(list!!)
        // On destroy every item animator is cancelled, so no listener keeps touching views of a
        // dead activity.
        mActivity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                cancelAnimations()
            }
        })
    }

    /**
     * tab上的微标是否可见
     *
     * @param index
     * @return
     */
    fun isTabVisible(index: Int): Boolean {
        // index must be inside items, or this throws IndexOutOfBoundsException; a tab without a
        // badge view counts as not visible.
        val tabBadge = items[index].mBadgeView
        return tabBadge != null && tabBadge.visibility == View.VISIBLE
    }

    /**
     * 获取分割线
     *
     * @return
     */
    fun getTopDividingLine(): View? {
        return topDividingLine
    }

    fun setTopDividingLine(view: View?) {
        topDividingLine = view
    }

    /**
     * 获取分割线
     *
     * @return
     */
    fun getBottomDividingLine(): View? {
        return bottomDividingLine
    }

    fun setBottomDividingLine(view: View?) {
        bottomDividingLine = view
    }

    fun setIconLoadListener(listener: OnIconLoadListener?) {
        iconLoadListener = listener
    }

    /**
     * Public refresh from the cache; the false flag is passed on as onlyCheckCache.
     */
    fun refreshBottomBar() {
        refreshBottomBar(false)
    }

    private fun refreshBottomBar(isFromServer: Boolean) {
        // Runs on the activity's lifecycleScope, so it stops with the activity. With no readable
        // config it only logs; otherwise the background pass finishes before the icon pass starts.
        activity.lifecycleScope.launch {
            val config =
                BottomBarCache.readConfig() ?: return@launch run {
                    AppLogger.log(TAG, "no refresh icon, read tab icon model failed.")
                }
            refreshBottomBarAndDividerLineBg(isFromServer, config)
            refreshIconFromCache(isFromServer, config)
        }
    }

    private suspend fun refreshBottomBarAndDividerLineBg(
        onlyCheckCache: Boolean,
        bottomBarConfig: HomeBottomBarTotalBean
    ) {
        // Night mode is read once here, on the caller's thread, before the work moves to IO.
        val isNight = NetworkUtils.isNightMode()
        // A single emission runs applyBackground on IO; its Boolean result is dropped and any
        // exception is swallowed by catch. The top line is passed as the background view and the
        // bottom line as the view that gets the divider color.
        flowOf(true).map {
            applyBackground(
                topDividingLine,
                bottomDividingLine,
                isNight,
                onlyCheckCache,
                bottomBarConfig
            )
        }
            .flowOn(Dispatchers.IO)
            .catch { }
            .collect { }
    }

    /**
     * 提取需要下载的图片名称和链接
     *
     * @param homeBottomBarBean
     * @return
     */
    private fun collectUrls(homeBottomBarBean: HomeBottomBarTotalBean): MutableList<Pair<String, String>> {
        // Collects (name, url) pairs for files that BottomBarCache.needDownload reports as needed.
        // Background images count only when their type is 0 (image), and each tab's four icon
        // variants are checked independently. Example: a color day background, an image night
        // background already cached, and two tabs each missing only the active night icon give two
        // pairs.
        val list = mutableListOf<Pair<String, String>>()
        if (homeBottomBarBean.barConfig.normalBackgroundType == 0
            && BottomBarCache.needDownload(
                homeBottomBarBean.barConfig.normalBackgroundName,
                homeBottomBarBean.barConfig.normalBackgroundUrl
            )
        ) {
            list.add(
                Pair(
                    homeBottomBarBean.barConfig.normalBackgroundName,
                    homeBottomBarBean.barConfig.normalBackgroundUrl
                )
            )
        }
        if (homeBottomBarBean.barConfig.nightBackgroundType == 0
            && BottomBarCache.needDownload(
                homeBottomBarBean.barConfig.nightBackgroundName,
                homeBottomBarBean.barConfig.nightBackgroundUrl
            )
        ) {
            list.add(
                Pair(
                    homeBottomBarBean.barConfig.nightBackgroundName,
                    homeBottomBarBean.barConfig.nightBackgroundUrl
                )
            )
        }

        for (tabItem in homeBottomBarBean.tabConfigs) {
            if (BottomBarCache.needDownload(tabItem.activeNormalIconName, tabItem.activeNormalIconUrl)) {
                list.add(Pair(tabItem.activeNormalIconName, tabItem.activeNormalIconUrl))
            }
            if (BottomBarCache.needDownload(
                    tabItem.inactiveNormalIconName,
                    tabItem.inactiveNormalIconUrl
                )
            ) {
                list.add(Pair(tabItem.inactiveNormalIconName, tabItem.inactiveNormalIconUrl))
            }
            if (BottomBarCache.needDownload(tabItem.activeNightIconName, tabItem.activeNightIconUrl)) {
                list.add(Pair(tabItem.activeNightIconName, tabItem.activeNightIconUrl))
            }
            if (BottomBarCache.needDownload(
                    tabItem.inactiveNightIconName,
                    tabItem.inactiveNightIconUrl
                )
            ) {
                list.add(Pair(tabItem.inactiveNightIconName, tabItem.inactiveNightIconUrl))
            }
        }
        return list
    }

    /**
     * Any iconType other than 1 marks all four variants as not Lottie.
     */
    private fun setIconLottieFlags(item: HomeBottomBarIconBean) {
        // iconType 为 1 时图标是lottie动效
        val isLottie = item.iconType == 1
        item.setActiveNightIconIsLottie(isLottie)
        item.setActiveNormalIconIsLottie(isLottie)
        item.setInactiveNightIconIsLottie(isLottie)
        item.setInactiveNormalIconIsLottie(isLottie)
    }

    private suspend fun refreshIconFromCache(
        onlyCheckCache: Boolean,
        config: HomeBottomBarTotalBean
    ) {
        val isNight = NetworkUtils.isNightMode()
        // Child of the calling coroutine's job, so one failing icon load does not cancel its
        // siblings.
        val job = SupervisorJob(currentCoroutineContext()[Job])
        flow { emit(config.tabConfigs) }
            .map { tabConfigs ->
                coroutineScope {
                    // zip stops at the shorter list: with 5 items and 4 tab configs only the first
                    // 4 tabs are updated. awaitAll rethrows the first failure, which the catch
                    // below swallows.
                    items.zip(tabConfigs).map { (item, tabIcon) ->
                        async(job) { loadSingleIconFromCache(tabIcon, item, isNight, onlyCheckCache) }
                    }.awaitAll()
                }
            }
            .flowOn(Dispatchers.IO)
            .map { results -> results.all { it } }
            .catch { }
            .collect { }
        // Completing the supervisor lets it finish; an active child job would keep the parent
        // launch from completing.
        job.complete()
    }

    private suspend fun loadSingleIconFromCache(
        tabIcon: HomeBottomBarIconBean,
        item: Item,
        isNight: Boolean,
        onlyCheckCache: Boolean
    ): Boolean {
        // Returns false when either chosen name is empty or either cached file is missing; the
        // Lottie flags and item.iconBean are set before these checks, so they change even then.
        var loaded = true
        withContext(Dispatchers.IO) {
            setIconLottieFlags(tabIcon)
            item.iconBean = tabIcon
            // At night the night name is used only if non-empty; otherwise the normal name is
            // used. The same rule applies to the inactive name below.
            val activeName = if (isNight && !TextUtils.isEmpty(tabIcon.activeNightIconName)) {
                tabIcon.activeNightIconName
            } else {
                tabIcon.activeNormalIconName
            }
            val inactiveName = if (isNight && !TextUtils.isEmpty(tabIcon.inactiveNightIconName)) {
                tabIcon.inactiveNightIconName
            } else {
                tabIcon.inactiveNormalIconName
            }
            if (TextUtils.isEmpty(activeName) || TextUtils.isEmpty(inactiveName)) {
                loaded = false
                return@withContext
            }
            val activeFile = BottomBarCache.getCacheFile(activeName!!)
            val inactiveFile = BottomBarCache.getCacheFile(inactiveName!!)
            if (!activeFile.exists() || !inactiveFile.exists()) {
                loaded = false
                return@withContext
            }
            // Clears both animation names before the static drawable is built.
            resetItem(item)
            // StateListDrawable takes the first matching state, and the empty state set matches
            // everything, so the selected entry must be added first.
            val iconDrawable = StateListDrawable()
            iconDrawable.addState(
                intArrayOf(android.R.attr.state_selected),
                requestManager.load(activeFile).submit().get()
            )
            iconDrawable.addState(intArrayOf(), requestManager.load(inactiveFile).submit().get())
            // The view is tagged with the active file name; applyIconAfterLoad drops its result if
            // a later load has since retagged the view.
            val lastIcon = activeFile.name
            item.mIconLottieView.setTag(R.id.biz_app_sdk_tab_key_last_icon, lastIcon)
            applyIconAfterLoad(item.mIconLottieView, lastIcon, item, iconDrawable)
        }
        return loaded
    }

    /**
     * 添加选中动画
     *
     * @param item        tabBar Item
     * @param needApplyBg 是否需要突出show
     */
    private fun animateActive(item: Item, needApplyBg: Boolean = true) {
        //首先给item的动画设置监听
        if (item.updateListener == null) {   //如果已经设置过listener, 不需要再添加
            // The setter attaches the listener to the animator, so it is created once per item and
            // keeps the needApplyBg value of the first call. It runs on every frame past the
            // halfway point, where the scale keyframes reach zero, so the icon swap happens while
            // the icon is hidden and repeats on each later frame.
            item.updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
                if (animation.animatedFraction > 0.5f) {
                    //为了适配隐藏效果，如果刚好动画生效时index不是当前tab,不设为选中
                    if (item.index == currentIndex) {
                        // Skipped if the user has moved to another tab during the animation.
                        setItemActive(item, true)
                    }
                    //刚播放完动画后，展示对应的图标
                    if (TextUtils.isEmpty(item.activeAnimation.get())) {
                        // With no active animation name, the view shows the loaded state drawable
                        // or, if none has loaded, the drawable the view had when the Item was
                        // built.
                        item.mIconLottieView.setImageDrawable(
                            if (item.iconDrawable == null) item.defaultDrawable else item.iconDrawable
                        )
                    } else {
                        item.mIconLottieView
                            .D(item.activeAnimation.get(), item.activeAnimationKey.get())
                        if (needApplyBg) {
                            item.mIconLottieView.B()
                        }
                    }
                }
            }
        }
        // Starting again restarts the 300 ms scale-down-and-up from the beginning.
        item.animator.start()
    }

    /**
     * 把分割线上色
     *
     * @param isNight
     * @param bottomBarBean
     * @param topLine
     */
    private fun applyDividingLineColor(
        isNight: Boolean,
        bottomBarBean: HomeBottomBarBean,
        topLine: View?
    ) {
        // At night the night color is used unless it is empty; then the normal color is used. A
        // null color leaves the line untouched.
        val color = if (isNight) {
            if (TextUtils.isEmpty(bottomBarBean.nightDividingLineColor)) bottomBarBean.normalDividingLineColor else bottomBarBean.nightDividingLineColor
        } else {
            bottomBarBean.normalDividingLineColor
        }
        if (color != null) {
            try {
                // parseColor throws on a malformed string; the line then turns transparent. Both
                // paths post, because this runs on an IO thread.
                val colorInt = Color.parseColor(color)
                topLine?.post(Runnable { topLine.setBackgroundColor(colorInt) })
            } catch (e: Throwable) {
                // skip
                topLine?.post(Runnable { topLine.setBackgroundColor(Color.TRANSPARENT) })
            }
        }
    }

    /**
     * 应用背景
     *
     * @return
     */
    private fun applyBackground(
        backgroundView: View?,
        dividingLine: View?,
        isNight: Boolean,
        onlyCheckCache: Boolean,
        bottomBarConfig: HomeBottomBarTotalBean
    ): Boolean {
        //0 图片 1 纯色
        val backgroundType = if (isNight) bottomBarConfig.barConfig.nightBackgroundType else bottomBarConfig.barConfig.normalBackgroundType
        // The divider is colored before the background branch, so it is applied even when the
        // background later returns false.
        applyDividingLineColor(isNight, bottomBarConfig.barConfig, dividingLine)
        // Type 0 loads a cached image, type 1 a color string. Any other type returns false in day
        // mode, and returns true at night without changing the background.
        when (backgroundType) {
            0 -> {
                val name = if (isNight) {
                    if (TextUtils.isEmpty(bottomBarConfig.barConfig.nightBackgroundName)) bottomBarConfig.barConfig.normalBackgroundName else bottomBarConfig.barConfig.nightBackgroundName
                } else {
                    bottomBarConfig.barConfig.normalBackgroundName
                }
                // An empty image name, or a missing cached file below, returns false and leaves
                // the current background.
                if (TextUtils.isEmpty(name)) {
                    AppLogger.log(
                        TAG,
                        String.format(Locale.getDefault(), "load bottombar cancel. bottom name error. active: %s", name)
                    )
                    return false
                }
                val bottomBarFile = BottomBarCache.getCacheFile(name!!)
                if (!bottomBarFile.exists()) {
                    AppLogger.log(TAG, "cancel load bottom, file not exist: ${bottomBarFile.absolutePath}")
                    return false
                }
                val lastBg = bottomBarFile.name
                backgroundView?.setTag(R.id.biz_app_sdk_tab_key_last_icon, lastBg)
                // Glide loads the file asynchronously and calls the target on the main thread.
                requestManager.load(bottomBarFile).into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable, transition: Transition<in Drawable>?
                    ) {
                        // 只应用最后一次请求的背景
                        if (backgroundView == null || !TextUtils.equals(
                                lastBg,
                                backgroundView.getTag(R.id.biz_app_sdk_tab_key_last_icon)?.toString()
                            )
                        ) {
                            return
                        }
                        backgroundView.background = resource
                    }

                    // A failed image load is reported as not ready with a transparent color; a
                    // successful image load calls no listener.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        iconLoadListener?.onIconLoaded(false, Color.TRANSPARENT)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            }
            1 -> {
                val bgColor = if (isNight) if (TextUtils.isEmpty(bottomBarConfig.barConfig.nightBackgroundColor)) {
                    bottomBarConfig.barConfig.normalBackgroundColor
                } else {
                    bottomBarConfig.barConfig.nightBackgroundColor
                } else {
                    bottomBarConfig.barConfig.normalBackgroundColor
                }
                if (bgColor != null && backgroundView != null) {
                    // Posted to the main thread because this runs on IO; this inside the lambda is
                    // the helper, passed so applyColor can reach the listener.
                    backgroundView.post(Runnable { applyColor(bgColor, backgroundView, this) })
                }
            }
            else -> {
                if (!isNight) {
                    return false
                }
                bottomBarConfig.barConfig.normalBackgroundType
            }
        }

        // true means a background was requested or posted, not that it has been drawn.
        return true
    }

    private fun applyColor(
        bgColor: String,
        backgroundView: View,
        helper: NewsHomeBottomBarBaseHelper
    ) {
        // On a malformed color the background is left unchanged and the listener gets false with
        // transparent.
        try {
            val bgColorInt = Color.parseColor(bgColor)
            backgroundView.setBackgroundColor(bgColorInt)
            helper.iconLoadListener?.onIconLoaded(true, bgColorInt)
        } catch (e: Throwable) {
            // skip
            helper.iconLoadListener?.onIconLoaded(false, Color.TRANSPARENT)
        }
    }

    /**
     * Starts every download at once under the supervisor job, then awaits them in list order, so
     * results line up with needUpdateIconList. A null name or url throws at the !!, and await
     * rethrows a download's exception.
     */
    private suspend fun downLoadPictures(
        scope: CoroutineScope,
        updateInfo: IconUpdateInfo,
        job: CompletableJob
    ): MutableList<Boolean> {
        val result = mutableListOf<Boolean>()
        updateInfo.needUpdateIconList.map { pair ->
            scope.async(job) { downloadSingleImageOrLottie(pair.first!!, pair.second!!) }
        }.let {
            it.forEach { resultEach ->
                result.add(resultEach.await())
            }
        }
        job.complete()
        return result
    }

    private suspend fun downloadSingleImageOrLottie(name: String, url: String): Boolean {
        if (TextUtils.isEmpty(name)) {
            return false
        }
        var downloaded = false
        // The last emitted value wins: a non-null file gives true, a flow error gives false, and
        // an empty flow leaves false.
        NewsFileDownloadApiService
            .getInstance()
            .downloadFile(
                url,
                if (name.endsWith(".json")) "application/json" else "image/*"
            )
            .map { it != null }
            .catch { emit(false) }
            .collect { downloaded = it }
        return downloaded
    }

    /**
     * 手动切换tab
     *
     * @param index
     */
    fun selectTab(index: Int) {
        // The animation plays even when the tab is already current, so reselecting replays it
        // before the early return.
        val item = items[index]
        animateActive(item)
        if (currentIndex == index) {
            return
        }
        // 把微标给去掉
        val tabBadge = item.mBadgeView
        if (tabBadge != null) {
            tabBadge.visibility = View.GONE
        }
        item.showBadge = false
        // currentIndex starts at 0, so on the first switch tab 0 is the one set inactive.
        if (currentIndex != -1) {
            setItemInactive(items[currentIndex])
        }
        currentIndex = index
    }

    /**
     * 下载底部栏缺少的图片，成功后刷新
     */
    fun update() {
        // lifecycleScope runs on the main thread, so the check and set of isUpdating happen there
        // before any IO work. A second call made before the first finishes returns at once.
        activity.lifecycleScope.launch {
            if (isUpdating) {
                return@launch
            }
            isUpdating = true
            val scope = this
            // A null config gives needUpdate false and an empty result list; all on an empty list
            // is true, so refreshBottomBar(true) still runs, as it does when no file is missing.
            flow { emit(BottomBarCache.readConfig()) }
                .map { config ->
                    IconUpdateInfo(
                        config != null,
                        if (config == null) mutableListOf() else collectUrls(config)
                    )
                }
                .map { info ->
                    if (!info.needUpdate) {
                        mutableListOf()
                    } else {
                        // A SupervisorJob under this launch, so one failed download does not cancel
                        // the rest. Failures still count as false.
                        downLoadPictures(scope, info, SupervisorJob(scope.coroutineContext[Job]))
                    }
                }
                .map { results -> results.all { it } }
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect { success ->
                    if (success) {
                        refreshBottomBar(true)
                    }
                }
            // Reached after the collect finishes; catch swallows errors, so a failed run still
            // clears the flag.
            isUpdating = false
        }
    }

    /**
     * Reading item.animator creates the lazy animator if it was never used.
     */
    fun cancelAnimations() {
        for (item in items) {
            item.animator.cancel()
        }
    }

    /**
     * needUpdate is true whenever a config was read, even if the list of missing files is empty.
     */
    private class IconUpdateInfo(
        val needUpdate: Boolean,
        val needUpdateIconList: MutableList<Pair<String, String>>
    )


    /**
     * Reports whether a color background was applied and its color; a failed image load also
     * reports false with transparent.
     */
    interface OnIconLoadListener {
        fun onIconLoaded(iconReady: Boolean, iconColor: Int)
    }

    /**
     * Views and state of one tab; index is compared with currentIndex to decide active or
     * inactive.
     */
    class Item(
        val index: Int,
        val mIconLottieView: LottieAnimationView,
        val mIconNameTextView: TextView,
        val mBadgeView: TextView?
    ) {
        /**
         * Animation names are AtomicReferences because resetItem writes them from IO threads while
         * the main thread reads them.
         */
        val activeAnimation = AtomicReference<String>()
        val activeAnimationKey = AtomicReference<String>()
        val inactiveAnimation = AtomicReference<String>()
        val inactiveAnimationKey = AtomicReference<String>()
        /**
         * Captured once at construction; it is the fallback icon until a cached state drawable is
         * loaded.
         */
        val defaultDrawable: Drawable = mIconLottieView.drawable
        /**
         * Lazily built scale animator on the icon: scale goes 1 to 0 to 1 over 300 ms linearly, so
         * the icon is smallest at 150 ms.
         */
        val animator: ObjectAnimator by lazy {
            val scaleX = PropertyValuesHolder.ofKeyframe(
                "scaleX",
                Keyframe.ofFloat(0.0f, 1.0f),
                Keyframe.ofFloat(0.5f, 0.0f),
                Keyframe.ofFloat(1.0f, 1.0f)
            )
            val scaleY = PropertyValuesHolder.ofKeyframe(
                "scaleY",
                Keyframe.ofFloat(0.0f, 1.0f),
                Keyframe.ofFloat(0.5f, 0.0f),
                Keyframe.ofFloat(
                    1.0f,
                    1.0f
                )
            )
            val scaleAnimator =
                ObjectAnimator.ofPropertyValuesHolder(mIconLottieView, *arrayOf<PropertyValuesHolder>(scaleX, scaleY))
            scaleAnimator.duration = 300
            scaleAnimator.interpolator = LinearInterpolator()
            scaleAnimator
        }
        /**
         * Each assignment adds the value to the animator, so assigning twice would leave two
         * listeners; assigning also forces the lazy animator to be built.
         */
        var updateListener: ValueAnimator.AnimatorUpdateListener? = null
            set(value) {
                field = value
                animator.addUpdateListener(field)
            }
        /**
         * Set on the main thread by applyIconAfterLoad and shown while no animation name is set.
         */
        var iconDrawable: StateListDrawable? = null
        var iconBean: HomeBottomBarIconBean? = null
        var showBadge = true
    }

    /**
     * 重置item不使用的属性
     *
     */
    private fun resetItem(it: Item) {
        // Clears the active and inactive animation names so the static drawable path is used.
        clearItemIconState(it)
        clearItemAtomics(it)
    }

    //清除未选中状态的动画数据
    private fun clearItemAtomics(it: Item) {
        it.inactiveAnimationKey.set(null)
        it.inactiveAnimation.set(null)

    }

    /**
     * 设置为未激活状态
     *
     * @param item
     */
    private fun setItemInactive(item: Item, needApplyBg: Boolean = true) {
        // With selected cleared, a state drawable falls back to its inactive entry.
        setItemActive(item, false)
        if (TextUtils.isEmpty(item.inactiveAnimation.get())) {
            item.mIconLottieView.setImageDrawable(if (item.iconDrawable == null) item.defaultDrawable else item.iconDrawable)
        } else {
            item.mIconLottieView.D(item.inactiveAnimation.get(), item.inactiveAnimationKey.get())
            if (needApplyBg) {
                item.mIconLottieView.B()
            }
        }
    }

    /**
     * The selected state drives the icon's StateListDrawable and the label's selected look.
     */
    private fun setItemActive(item: Item, isActive: Boolean) {
        item.mIconLottieView.setSelected(isActive)
        item.mIconNameTextView.setSelected(isActive)
    }

    private fun clearItemIconState(item: Item) {
        item.activeAnimationKey.set(null)
        item.activeAnimation.set(null)
    }


    private fun applyIconAfterLoad(
        temp: LottieAnimationView,
        lastIcon: String,
        item: Item,
        iconDrawable: StateListDrawable
    ) {
        // Posted because the caller runs on an IO thread; views are changed only on the main
        // thread.
        temp.post {
            // A mismatch means a later load has retagged the view, so this older result is
            // dropped.
            if (!TextUtils.equals(
                    lastIcon,
                    temp.getTag(R.id.biz_app_sdk_tab_key_last_icon).toString()
                )) {
                return@post
            }
            // 没有设置动画时，使用图片icon
            if (TextUtils.isEmpty(item.inactiveAnimation.get()) || TextUtils.isEmpty(item.activeAnimation.get())) {
                item.iconDrawable = iconDrawable
            }
            // 如果是当前选中的刚好更新了，需要自动播放一下动画
            if (item.index == currentIndex) {
                animateActive(item)
            } else {
                setItemInactive(item)
            }

            temp.p()
            // Moves the Lottie view to its last frame.
            temp.setProgress(1f)
        }
    }

    companion object {
        /**
         * Log tag for AppLogger messages from this helper.
         */
        private const val TAG = "NewsHomeBottomBarHelper"
    }
}
