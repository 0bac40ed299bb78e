/*
 * Loads remote images into an ImageView through GlideRequestHelper, tying each request to the
 * view's host Activity. Both methods return without loading when the URL is blank, the view's
 * context is not an Activity, or that Activity is finishing or destroyed.
 */
package com.solvilix.biz.phoneme.common

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.solvilix.biz.common.glide.GlideRequestHelper

/**
 * Common image loading logic using GlideRequestHelper
 */
object ImageLoader {
    /**
     * 加载图片到 ImageView，支持占位图
     */
    fun loadImage(view: ImageView, url: String?, placeholder: Int = 0) {
        if (url.isNullOrBlank()) return
        val activity = view.context as? Activity ?: return
        // Glide.with rejects a destroyed Activity, so this check comes before building the
        // request. Any other failure is caught and ignored.
        if (activity.isDestroyed || activity.isFinishing) return
        try {
            val requestBuilder = GlideRequestHelper
                .with(Glide.with(activity))
                .target(view)
                .url(url)
                .configure()
            // Zero means no placeholder, so one is only set for a real resource id. configure() is
            // applied on this path only, not in loadImageWithoutPlaceholder.
            if (placeholder != 0) requestBuilder.placeholder(placeholder)
            requestBuilder.start()
        } catch (_: Throwable) {
            // 加载失败忽略
        }
    }

    /**
     * 加载图片到 ImageView，无占位图
     */
    fun loadImageWithoutPlaceholder(view: ImageView, url: String?) {
        if (url.isNullOrBlank()) return
        val activity = view.context as? Activity ?: return
        if (activity.isDestroyed || activity.isFinishing) return
        try {
            GlideRequestHelper
                .with(Glide.with(activity))
                .target(view)
                .url(url)
                .start()
        } catch (_: Throwable) {
            // 加载失败忽略
        }
    }
}
