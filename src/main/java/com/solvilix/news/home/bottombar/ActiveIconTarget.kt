/*
 * A Glide target for one icon file that sets the loaded drawable as the view's background. It does
 * so only while the view's last-icon tag still equals iconName, so a load that finishes after a
 * newer icon was tagged is dropped.
 */
package com.solvilix.news.home.bottombar

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.solvilix.news.R
import java.io.File
import qi.AppLogger

/**
 * 当前 Glide 操作加载图标的任务
 */
class ActiveIconTarget(
    private val view: View?,
    private val iconName: String,
    private val helper: NewsHomeBottomBarBaseHelper,
    private val file: File
) : CustomTarget<Drawable>() {

    override fun onResourceReady(activeStateDrawable: Drawable, transition: Transition<in Drawable>?) {
        // With a null view or a missing tag, the compared text is "null", so the drawable is
        // ignored.
        if (!TextUtils.equals(iconName, view?.getTag(R.id.biz_app_sdk_tab_key_last_icon).toString())) {
            return
        }
        view?.background = activeStateDrawable
        helper.getIconLoadListener()?.onIconLoaded(true, 0)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        helper.getIconLoadListener()?.onIconLoaded(true, 0)
        AppLogger.e("NewsHomeBottomBarHelper", "Glide load ${file.absolutePath} failed!")
    }
}
