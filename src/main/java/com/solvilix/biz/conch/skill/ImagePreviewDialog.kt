/*
 * Shows one image from a URL in a full-screen translucent dialog, with the image container sized
 * to a 16:9 band as wide as the screen, and closes when the root view is tapped. onCreate inflates
 * the layout, stretches the window, sets the container height, starts the Glide load and then
 * wires the dismiss click.
 */
package com.solvilix.biz.conch.skill

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import resources.ConchIds
import resources.ConchLayouts

import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 图片预览：全屏透明 Dialog，图片容器高度为屏幕宽度的 9/16；点击根布局关闭。
 */
class ImagePreviewDialog(
    context: Context,
    private val imageUrl: String
) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(ConchLayouts.conch_dialog_image_preview)

        window?.apply {
            // The window fills the screen and has a transparent background, so only the layout's
            // own views are visible.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = attributes
            // The flag is added with a bitwise or, so any flags the theme already set are kept.
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            // Assigning attributes back applies the changed flags to the window.
            attributes = params
        }

        val container = findViewById<FrameLayout>(ConchIds.image_preview_container)
        val imageView = findViewById<ImageView>(ConchIds.iv_image_preview)
        val root = findViewById<View>(ConchIds.image_preview_root)

        val screenWidth = context.resources.displayMetrics.widthPixels
        container.layoutParams = container.layoutParams.apply {
            // The width is multiplied before dividing so precision is not lost in integer math;
            // for example, 1080 * 9 / 16 = 9720 / 16 = 607, because the .5 is truncated.
            height = screenWidth * 9 / 16
        }

        // Binding Glide to the ImageView ties the request to that view's lifecycle.
        Glide.with(imageView)
            .load(imageUrl)
            .into(imageView)

        // The click is still tracked after the dialog is dismissed, because the tracking call only
        // receives the clicked view.
        root.setOnClickListener { dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it) }
    }
}
