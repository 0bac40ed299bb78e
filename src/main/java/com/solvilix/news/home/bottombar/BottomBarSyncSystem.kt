/*
 * Builds the home page bottom-bar styling from a tab configuration bean, taken either from the
 * local cache or from the remote service. For each tab, four icon files (selected and unselected,
 * day and night) are downloaded to disk once and turned into Lottie compositions or Glide-loaded
 * drawables. These are zipped into one interceptor per tab, and the day and night bar backgrounds
 * are zipped into one listener in the same way. fetchBottomBarStyle combines the background
 * listener and the list of tab interceptors into a BottomBarEntry. Both public entry points emit
 * null instead of failing, and night mode and selection are read each time a callback runs, not
 * when it is built.
 */
package com.solvilix.news.home.bottombar

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieCompositionFactory
import com.bumptech.glide.Glide
import com.solvilix.base.android.AppHolder
import com.solvilix.base.http.FileLock
import com.solvilix.biz.common.utils.ThemeUtils
import com.solvilix.news.R
import com.solvilix.news.common.CommonStore
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.home.bean.HomeBottomBarIconBean
import com.solvilix.news.home.bean.HomeBottomBarTotalBean
import com.solvilix.news.home.styles.HomePageStyle
import logging.Logger
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import download.DownloadApi
import rx.Observable
import rx.schedulers.Schedulers
import tinting.IoUtils as StreamUtils
import systembar.SystemBarUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Holds only a companion object, so every member is called on the class without an instance.
 */
class BottomBarSyncSystem {
    companion object {
        /**
         * 懒加载tab的icon相关配置
         */
        private fun fetchIconStyle(
            tabConfigBean: HomeBottomBarIconBean
        ): Observable<BottomBarEntry.BottomBarInterceptor> {
            // Each icon source subscribes on the io scheduler, so downloading and Lottie parsing
            // run off the caller's thread; iconType 1 selects the Lottie path for all four icons
            // of the tab.
            val activeNormalIconObservable = fetchIconImage(
                tabConfigBean.activeNormalIconName,
                tabConfigBean.activeNormalIconUrl,
                tabConfigBean.iconType == 1
            )
                .subscribeOn(Schedulers.io())
            val inActiveNormalIconObservable = fetchIconImage(
                tabConfigBean.inactiveNormalIconName,
                tabConfigBean.inactiveNormalIconUrl,
                tabConfigBean.iconType == 1
            )
                .subscribeOn(Schedulers.io())
            val activeNightIconObservable = fetchIconImage(
                tabConfigBean.activeNightIconName,
                tabConfigBean.activeNightIconUrl,
                tabConfigBean.iconType == 1
            )
                .subscribeOn(Schedulers.io())
            val inActiveNightIconObservable = fetchIconImage(
                tabConfigBean.inactiveNightIconName,
                tabConfigBean.inactiveNightIconUrl,
                tabConfigBean.iconType == 1
            )
                .subscribeOn(Schedulers.io())
            // zip emits once all four icons are ready; if any one download or parse fails, this
            // tab's observable errors, and that fails the whole entry in fetchBottomBarStyle.
            return Observable.zip(
                activeNormalIconObservable,
                inActiveNormalIconObservable,
                activeNightIconObservable,
                inActiveNightIconObservable
            ) { activeNormalIcon: BottomBarEntry.BottomBarInterceptor,
                inActiveNormalIcon: BottomBarEntry.BottomBarInterceptor,
                activeNightIcon: BottomBarEntry.BottomBarInterceptor,
                inActiveNightIcon: BottomBarEntry.BottomBarInterceptor
                ->
                Logger.debug("BottomBarSyncSystem", "fetchIconStyle success ${tabConfigBean.position}")
                // Returns false for views whose index is not this tab's position, so one
                // interceptor per tab can be offered every view. For a match, it picks one of the
                // four icon interceptors from the current night mode and selection state and
                // ignores that interceptor's result.
                BottomBarEntry.BottomBarInterceptor { activity, icon ->
                    if (icon.index != tabConfigBean.position) return@BottomBarInterceptor false
                    if (ThemeUtils.isNightMode()) {
                        if (icon.icon.isSelected) {
                            activeNightIcon.shouldIntercept(activity, icon)
                        } else {
                            inActiveNightIcon.shouldIntercept(activity, icon)
                        }
                    } else {
                        if (icon.icon.isSelected) {
                            activeNormalIcon.shouldIntercept(activity, icon)
                        } else {
                            inActiveNormalIcon.shouldIntercept(activity, icon)
                        }
                    }

                    icon.title.text = tabConfigBean.name
                    // The tag is shown only when the subscript is enabled, its text is non-empty
                    // and the icon is visible, and hidden otherwise.
                    if (tabConfigBean.displaySubscript &&
                        !TextUtils.isEmpty(
                            tabConfigBean.subscriptName
                        ) && icon.isVisible
                    ) {
                        // Setting the text only happens when a tag view exists; a missing tag view
                        // is skipped silently.
                        icon.tag?.run {
                            this.visibility = View.VISIBLE
                            this.text = tabConfigBean.subscriptName
                        }
                    } else {
                        icon.tag?.visibility = View.GONE
                    }
                    // Only positions 2 and 3 store their link, in CommonStore; a null or empty
                    // link leaves the previously stored value untouched.
                    val link = tabConfigBean.link
                    if (!link.isNullOrEmpty()) {
                        when (tabConfigBean.position) {
                            2 -> CommonStore.firstValue = link
                            3 -> CommonStore.secondValue = link
                        }
                    }
                    // iconSize 1 hides the title and lets the icon fill the full height; any other
                    // value restores the title and a fixed height.
                    if (tabConfigBean.iconSize == 1) {
                        // 那么隐藏title,并且把按钮高度的值设置为-1
                        icon.title.visibility = View.GONE
                        val layoutParams = icon.icon.layoutParams
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        icon.icon.layoutParams = layoutParams
                    } else {
                        // 默认高度
                        val defaultHeight =
                            icon.icon.context.resources.getDimension(R.dimen.height15)
                        // 显示title
                        icon.title.visibility = View.VISIBLE
                        icon.title.text = tabConfigBean.name
                        val layoutParams = icon.icon.layoutParams
                        // getDimension returns pixels as a float and toInt truncates, so 15.75 px
                        // becomes 15.
                        layoutParams.height = defaultHeight.toInt()
                        icon.icon.layoutParams = layoutParams
                    }
                    return@BottomBarInterceptor true
                }
            }
        }

        private fun fetchIconImage(
            iconName: String,
            iconUrl: String,
            isLottie: Boolean
        ): Observable<BottomBarEntry.BottomBarInterceptor> {
            return downloadIcon(iconName, iconUrl).map {
                // The Lottie JSON is parsed synchronously on the subscribing io thread; a null
                // result value makes the !! throw, which errors this icon's stream.
                if (isLottie) {
                    // 动画
                    val composition = LottieCompositionFactory.fromJsonInputStreamSync(
                        FileInputStream(it!!),
                        iconName
                    ).value!!
                    // The composition is parsed once here and reused every time the interceptor
                    // runs.
                    BottomBarEntry.BottomBarInterceptor { _, icon ->
                        icon.icon.setComposition(composition)
                        return@BottomBarInterceptor true
                    }
                } else {
                    // 静态图片
                    BottomBarEntry.BottomBarInterceptor { activity, icon ->
                        val iconFileName = it.name
                        // The view tag records the file most recently requested for this view. In
                        // onResourceReady a result is dropped unless it matches that tag. For
                        // example, if a.png is requested and then b.png, and a.png arrives last,
                        // it is ignored.
                        icon.icon.setTag(
                            R.id.biz_app_sdk_tab_key_last_icon,
                            iconFileName
                        )
                        // Glide.with(activity) ties the load to that activity's lifecycle, so a
                        // load can be cleared when the activity stops.
                        Glide.with(activity).load(it).into(object : CustomTarget<Drawable>() {
                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable>?
                            ) {
                                val tag = icon.icon.getTag(
                                    R.id.biz_app_sdk_tab_key_last_icon
                                ).toString()
                                if (!TextUtils.equals(iconFileName, tag)) return
                                icon.icon.setImageDrawable(resource)
                            }

                            // Clears and failures are only logged; the view keeps whatever
                            // drawable it already showed.
                            override fun onLoadCleared(placeholder: Drawable?) {
                                Logger.warn("BottomBarSyncSystem", "onLoadCleared... $iconName")
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                Logger.warn("BottomBarSyncSystem", "onLoadFailed... $iconName")
                            }
                        }
                        )
                        return@BottomBarInterceptor true
                    }
                }
            }
        }

        /**
         * Caching is by icon name alone: if a file with this name exists, it is returned with no
         * network call, even if the URL has changed.
         */
        private fun downloadIcon(iconName: String, iconUrl: String): Observable<File> {
            val iconFile = HomeBottomBarFileUtils.getIconFile(iconName)
            if (iconFile.exists()) {
                return Observable.just(iconFile)
            }
            // The download goes to a uniquely timestamped temporary file, and the final file only
            // appears through the rename after a complete copy, so a partial file is never seen
            // under the cached name.
            val tmpIconFile = File(iconFile.absolutePath + ".tmp" + System.currentTimeMillis())
            // The network request and the copy happen inside map, so nothing is fetched until the
            // observable is subscribed.
            return DownloadApi.getInstance(AppHolder.get()).download(iconUrl).map {
                val iStream = it.byteStream()
                val oStream = FileOutputStream(tmpIconFile)
                try {
                    iStream.use { input ->
                        oStream.use { output ->
                            input.copyTo(output)
                        }
                    }
                } catch (e: Throwable) {
                    // On a copy failure, both the temporary file and any final file are deleted
                    // and the error is rethrown, so the stream errors and no cached file is left.
                    tmpIconFile.delete()
                    iconFile.delete()
                    throw RuntimeException("download file failed!", e)
                } finally {
                    StreamUtils.closeOutput(oStream)
                    StreamUtils.closeInput(iStream)
                }
                // The rename moves the completed download into place; the cached name is returned
                // only after that.
                FileLock.rename(tmpIconFile, iconFile)
                return@map iconFile
            }
        }

        /**
         * Type 0 loads a background image and needs non-null name and icon; type 1 applies colour
         * strings; any other type applies the default style colours.
         */
        private fun createBackgroundStyle(
            type: Int,
            name: String?,
            icon: String?,
            bgColorString: String?,
            dividerColorString: String?
        ): Observable<BottomBarEntry.OnBottomBarClickListener> {
            if (type == 0) { // 图片
                return downloadIcon(name!!, icon!!).map {
                    BottomBarEntry.OnBottomBarClickListener { activity, bar, divider ->
                        val iconFileName = it.name
                        // The same last-requested-file tag check as for icons keeps a late, stale
                        // background load from replacing a newer one.
                        bar.setTag(
                            R.id.biz_app_sdk_tab_key_last_icon,
                            iconFileName
                        )
                        Glide.with(activity).load(it).into(object : CustomTarget<Drawable>() {
                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable>?
                            ) {
                                val tag = bar.getTag(
                                    R.id.biz_app_sdk_tab_key_last_icon
                                ).toString()
                                if (!TextUtils.equals(iconFileName, tag)) return
                                bar.background = resource
                                // The system bar is updated after a background image is applied
                                // and also after a failed load; the value 0 is passed through as
                                // given.
                                SystemBarUtils.update(activity, 0)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                SystemBarUtils.update(activity, 0)
                            }
                        })
                    }
                }
            }
            // The colour strings are parsed only when the listener runs, so a bad colour fails at
            // apply time, not in the stream.
            if (type == 1) { // 色值
                return Observable.just(
                    BottomBarEntry.OnBottomBarClickListener { _, bar, divider ->
                        applyBarColors(
                            backgroundColor = bgColorString,
                            dividerColor = dividerColorString,
                            bar, divider
                        )
                    }
                )
            }
            // Any type other than 0 or 1 falls through to the default style colours.
            return Observable.just(
                BottomBarEntry.OnBottomBarClickListener { _, bar, divider ->
                    applyDefaultBarColors(bar, divider)
                }
            )
        }

        /**
         * Day and night styles are built in parallel on io threads; if either fails, zip fails the
         * combined background style.
         */
        private fun fetchBackgroundStyle(
            config: HomeBottomBarTotalBean
        ): Observable<BottomBarEntry.OnBottomBarClickListener> {
            // 白天模式
            val normalObservable = createBackgroundStyle(
                type = config.barConfig.normalBackgroundType,
                name = config.barConfig.normalBackgroundName,
                icon = config.barConfig.normalBackgroundUrl,
                bgColorString = config.barConfig.normalBackgroundColor,
                dividerColorString = config.barConfig.normalDividingLineColor
            ).subscribeOn(Schedulers.io())
            // 夜间模式
            val nightObservable = createBackgroundStyle(
                type = config.barConfig.nightBackgroundType,
                name = config.barConfig.nightBackgroundName,
                icon = config.barConfig.nightBackgroundUrl,
                bgColorString = config.barConfig.nightBackgroundColor,
                dividerColorString = config.barConfig.nightDividingLineColor
            ).subscribeOn(Schedulers.io())
            // The combined listener chooses the night or day style each time it is invoked, so
            // switching theme takes effect on the next call without rebuilding.
            return Observable.zip(normalObservable, nightObservable) { normal, night ->
                Logger.debug("BottomBarSyncSystem", "fetchBackgroundStyle success")
                BottomBarEntry.OnBottomBarClickListener { activity, bar, divider ->
                    if (ThemeUtils.isNightMode()) {
                        night.onClick(activity, bar, divider)
                    } else {
                        normal.onClick(activity, bar, divider)
                    }
                }
            }
        }

        /**
         * A null or empty string falls back to the default HomePageStyle colour. Otherwise
         * Color.parseColor is used, which accepts forms such as "#RRGGBB" or "#AARRGGBB" and
         * throws IllegalArgumentException for an unrecognised string.
         */
        private fun applyBarColors(
            backgroundColor: String?,
            dividerColor: String?,
            bar: View,
            divider: View
        ) {
            if (TextUtils.isEmpty(backgroundColor)) {
                bar.setBackgroundColor(
                    Color.parseColor(
                        HomePageStyle.getDefault()
                            .bottomBackgroundColor
                    )
                )
            } else {
                bar.setBackgroundColor(Color.parseColor(backgroundColor!!))
            }
            if (TextUtils.isEmpty(dividerColor)) {
                divider.setBackgroundColor(
                    Color.parseColor(
                        HomePageStyle.getDefault()
                            .bottomDividerColor
                    )
                )
            } else {
                divider.setBackgroundColor(Color.parseColor(dividerColor!!))
            }
        }

        /**
         * Applies the default style's bar and divider colours directly, with no config involved.
         */
        private fun applyDefaultBarColors(bar: View, divider: View) {
            val style = HomePageStyle.getDefault()
            bar.setBackgroundColor(
                style
                    .bottomBackgroundColor.run {
                        Color.parseColor(this)
                    }
            )
            divider.setBackgroundColor(
                style
                    .bottomDividerColor.run {
                        Color.parseColor(this)
                    }
            )
        }

        /**
         * flatMap runs all tab icon fetches concurrently, so toList collects them in completion
         * order. Order does not matter, because each interceptor matches its own position. An
         * empty tabConfigs list yields an empty list.
         */
        private fun fetchBottomBarStyle(
            config: HomeBottomBarTotalBean
        ): Observable<BottomBarEntry> {
            // The first zipped value is the background listener and the second is the list of tab
            // interceptors; they are passed to BottomBarEntry in that order along with the config.
            return Observable.zip(
                fetchBackgroundStyle(config),
                Observable.from(config.tabConfigs)
                    .flatMap { tabConfigBean ->
                        fetchIconStyle(tabConfigBean!!)
                    }.toList()
            ) { interceptor, listener ->
                BottomBarEntry(
                    config,
                    interceptor,
                    listener
                )
            }
        }

        /**
         * 快速获取
         */
        fun fetchBottomBarStyleFast(): Observable<BottomBarEntry?> {
            // Uses only the cached model; icons already on disk are reused, so this path usually
            // avoids the network.
            val cache = HomeBottomBarFileUtils.loadModel()
            if (cache == null) {
                Logger.warn("BottomBarSyncSystem", "fetchBottomBarStyleFast no local data")
                // Emits null when no cached model exists, so subscribers must handle a null entry.
                return Observable.just(null)
            }
            // Any failure while building from the cache is logged and turned into a null emission
            // rather than an error.
            return fetchBottomBarStyle(cache).onErrorResumeNext {
                emptyOnError(it)
            }
        }

        /**
         * 获取最新的数据
         */
        fun fetchRemoteBottomBarStyle(): Observable<BottomBarEntry?> {
            // Loads the tab config from the server, then compares it with the cached model before
            // doing any download work.
            return ReadV3ApiService.getInstance().getTabConfigs().flatMap<BottomBarEntry?> {
                val cache = HomeBottomBarFileUtils.loadModel()
                // Emits null when isSameBean reports the fetched bean matches the cache, so the
                // caller keeps the style it already has.
                if (HomeBottomBarFileUtils.isSameBean(it, cache)) {
                    return@flatMap Observable.just(null)
                }
                // The new model is saved before its style is built. If the build fails, the cache
                // still holds the new bean, and the next fast fetch retries with it.
                HomeBottomBarFileUtils.saveModel(it)
                return@flatMap fetchBottomBarStyle(it!!).onErrorResumeNext { throwable ->
                    Logger.error("BottomBarSyncSystem", "fetchBottomBarStyle error: ", throwable)
                    Observable.just(null)
                }
            }.onErrorResumeNext { throwable ->
                Logger.error("BottomBarSyncSystem", "fetchRemoteBottomBarStyle error: ", throwable)
                // Failures in the request itself, or anything outside the inner handler, also
                // become a logged null emission.
                Observable.just(null)
            }
        }

        /**
         * Shared error handler for the fast path: it logs the error and emits null so the stream
         * completes normally.
         */
        private fun emptyOnError(it: Throwable): Observable<BottomBarEntry?> {
            Logger.error("BottomBarSyncSystem", "fetchBottomBarStyleFast error: ", it)
            return Observable.just(null)
        }
    }
}
