/*
 * Loads a tab's active and inactive icons from cached files and applies them to a Lottie tab view.
 * Both files must exist first; the view is then tagged with their combined names and the item is
 * reset. The active icon loads first, as Lottie JSON or through Glide, and its success action then
 * loads the inactive icon the same way. Glide failures run a fallback that resets the item and
 * applies no state drawable.
 */
package com.solvilix.news.home.bottombar

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.solvilix.news.R
import java.io.File
import kl.TextValidator
import kotlin.jvm.internal.Ref
import qi.AppLogger

/**
 * returnValue is written only when a cached file is missing, and then only with false.
 */
class LoadIconPairAction(
    private val returnValue: Ref.BooleanRef,
    private val itemView: LottieAnimationView,
    private val helper: NewsHomeBottomBarBaseHelper,
    private val item: NewsHomeBottomBarBaseHelper.Item,
    private val activeIconIsLottie: Boolean,
    private val inactiveIconIsLottie: Boolean,
    private val isFromServer: Boolean
) : (String, String) -> Unit {

    override fun invoke(activeIconName: String, inactiveIconName: String) {
        val activeIconFile: File = IconCache.getFile(activeIconName)
        val inactiveIconFile: File = IconCache.getFile(inactiveIconName)
        if (!activeIconFile.exists()) {
            AppLogger.w(
                "NewsHomeBottomBarHelper",
                "cancel load icon, file not exist: ${activeIconFile.absolutePath}"
            )
            returnValue.element = false
            return
        }
        if (!inactiveIconFile.exists()) {
            AppLogger.w(
                "NewsHomeBottomBarHelper",
                "cancel load icon, file not exist: ${inactiveIconFile.absolutePath}"
            )
            returnValue.element = false
            return
        }
        // For example, files a.png and b.json give the tag a.pngb.json, which marks this pair on
        // the view.
        val tag = "${activeIconFile.name}${inactiveIconFile.name}"
        itemView.setTag(R.id.biz_app_sdk_tab_key_last_icon, tag)
        val stateDrawable = StateListDrawable()
        val activeStateArry = intArrayOf(android.R.attr.state_selected)
        // The wildcard matches every state, and StateListDrawable uses the first matching entry.
        // The inactive drawable must therefore be added after the selected one, or it would always
        // show.
        val inactiveDrawableState = StateSet.WILD_CARD

        helper.resetItem(item)
        val failAction: () -> Unit = {
            helper.resetItem(item)
            helper.applyIconToView(itemView, tag, item, null)
            AppLogger.i("NewsHomeBottomBarHelper", "load fail")
        }
        val successAction: () -> Unit = {
            if (inactiveIconIsLottie) {
                val content = inactiveIconFile.readText()
                // Invalid JSON, or a pending refresh when the data is not from the server, leaves
                // the inactive icon unset and applies nothing.
                if (TextValidator.isValid(content) && (!helper.isNeedRefresh() || isFromServer)) {
                    item.inactiveLottieJson.set(content)
                    item.inactiveIconName.set(inactiveIconName)
                    helper.applyIconToView(itemView, tag, item, stateDrawable)
                    AppLogger.i("NewsHomeBottomBarHelper", "load success")
                }
            } else {
                val target = object : CustomTarget<Drawable>() {
                    @SuppressLint("RestrictedApi")
                    override fun onResourceReady(
                        inactiveDrawable: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        stateDrawable.addState(inactiveDrawableState, inactiveDrawable)
                        AppLogger.i("NewsHomeBottomBarHelper", "load success")
                        helper.updateItemState(item)
                        helper.applyIconToView(itemView, tag, item, stateDrawable)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        AppLogger.e(
                            "NewsHomeBottomBarHelper",
                            "Glide load ${(inactiveIconFile).absolutePath} failed!"
                        )
                        failAction()
                    }
                }
                helper.getRequestManager().load(inactiveIconFile).into(target)
            }
        }

        // 激活状态
        if (activeIconIsLottie) {
            val content = activeIconFile.readText()
            // If the active JSON fails validation, neither action runs and the item stays as it
            // was reset.
            if (TextValidator.isValid(content)) {
                item.activeLottieJson.set(content)
                item.activeIconName.set(activeIconName)
                successAction()
            }
        } else {
            // drawableState 为选中状态
            val target = IconStateTarget(stateDrawable, activeStateArry, successAction, activeIconFile, failAction)
            helper.getRequestManager().load(activeIconFile).into(target)
        }
    }
}
