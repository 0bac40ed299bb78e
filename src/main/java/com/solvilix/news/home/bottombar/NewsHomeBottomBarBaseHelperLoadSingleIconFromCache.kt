/*
 * Picks the active and inactive icon names for one bottom bar item, using the night variants in
 * night mode when they are set, and hands both names to LottieIconLoader. On success the loaded
 * compositions go to setIconCompositionView together with the matching Lottie flags and the server
 * flag. A missing config, an empty name or a load failure sets returnValue to false.
 */
package com.solvilix.news.home.bottombar

import android.text.TextUtils
import com.airbnb.lottie.LottieComposition
import com.solvilix.news.home.bean.HomeBottomBarIconBean
import iconloader.LottieIconLoader
import logging.AppLogger
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * 加载icon
 * 加载图标
 *
 * @param item 要加载的item
 * @param tabIcon bottom 图标的配置
 * @param returnValue 是否返回成功
 * @param isNightMode 是否是 night 模式
 * @param isFromServer 是否从 server 刷新
 */
private suspend inline fun NewsHomeBottomBarBaseHelper.loadSingleIconFromCache(
    item: NewsHomeBottomBarBaseHelper.Item,
    tabIcon: HomeBottomBarIconBean?,
    returnValue: Ref.BooleanRef,
    isNightMode: Boolean,
    isFromServer: Boolean,
) {
    val view = item.iconView
    // A missing config stops here before any name is read, and the item's view is left as it was.
    if (tabIcon == null) {
        AppLogger.w("NewsHomeBottomBarHelper", "load icon cancel. tabIcon is null")
        returnValue.element = false
        return
    }

    // 夜间模式下没有配置夜间图标时使用普通图标
    val activeIconName = if (isNightMode) {
        if (TextUtils.isEmpty(tabIcon.activeNightIconName)) {
            tabIcon.activeNormalIconName
        } else {
            tabIcon.activeNightIconName
        }
    } else {
        tabIcon.activeNormalIconName
    }
    // The Lottie flag uses the same emptiness test as the active name, so a name and its flag
    // always come from the same variant: in night mode with an empty activeNightIconName, both
    // fall back to the normal values.
    val activeIconIsLottie = if (isNightMode) {
        if (TextUtils.isEmpty(tabIcon.activeNightIconName)) {
            tabIcon.activeNormalIconIsLottie
        } else {
            tabIcon.activeNightIconIsLottie
        }
    } else {
        tabIcon.activeNormalIconIsLottie
    }
    val inactiveIconName = if (isNightMode) {
        if (TextUtils.isEmpty(tabIcon.inactiveNightIconName)) {
            tabIcon.inactiveNormalIconName
        } else {
            tabIcon.inactiveNightIconName
        }
    } else {
        tabIcon.inactiveNormalIconName
    }
    // The inactive pairing is tested on inactiveNightIconName alone, so the active and inactive
    // icons may come from different variants.
    val inactiveIconIsLottie = if (isNightMode) {
        if (TextUtils.isEmpty(tabIcon.inactiveNightIconName)) {
            tabIcon.inactiveNormalIconIsLottie
        } else {
            tabIcon.inactiveNightIconIsLottie
        }
    } else {
        tabIcon.inactiveNormalIconIsLottie
    }

    // Both names are needed, and if either is empty nothing is loaded.
    if (!TextUtils.isEmpty(activeIconName) && !TextUtils.isEmpty(inactiveIconName)) {
        LottieIconLoader.load(
            activeIconName, inactiveIconName,
            object : LottieIconLoader.NewsLoadLottieCallback {
                override fun onFailure(
                    iOSUrl: String?,
                    androidUrl: String?,
                    error: Exception?
                ) {
                    // Only this failure and the cancel paths write false; success leaves
                    // returnValue with whatever value the caller set.
                    returnValue.element = false
                }

                override fun onLoadSuccess(
                    activeComposition: LottieComposition?,
                    inactiveComposition: LottieComposition?,
                    iOSUrl: String?,
                    androidUrl: String?
                ) {
                    setIconCompositionView(
                        view,
                        activeComposition,
                        inactiveComposition,
                        activeIsLottie = activeIconIsLottie,
                        inactiveIsLottie = inactiveIconIsLottie,
                        isFromServer = isFromServer,
                    )
                }

            }
        )

    } else {
        AppLogger.w(
            "NewsHomeBottomBarHelper",
            java.lang.String.format(
                Locale.getDefault(),
                "load icon cancel. icon name error. active: %s, inactive: %s",
                activeIconName,
                inactiveIconName,
            )
        )
        returnValue.element = false
        return
    }

}
