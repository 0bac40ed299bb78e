/*
 * Wraps a BottomSheetDialog that is set up once from a Builder. build passes the builder to the
 * constructor, where the dialog reads its content view, height, window flags, drag setting and
 * callback, so changes to the builder after build have no effect. show and dismiss go straight to
 * that dialog, and the callback hears both with the content view.
 */
package com.solvilix.biz.exam.plan.common.cview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A sheet that slides up from the bottom of the screen with the given content view and height.
 */
class BottomSheetWidget private constructor(private val builder: Builder) {

    interface Callback {
        fun onShow(sheet: View?)
        fun onDismiss(sheet: View?)
    }

    private val dialog = BottomSheetDialog(builder.activity).apply {
        // setContentView must have been called on the builder, or the !! throws here.
        setContentView(builder.contentView!!, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, builder.height))
        window?.addFlags(builder.flags)
        behavior.isDraggable = builder.draggable
        // The default WRAP_CONTENT is negative, so the peek height is set only for an explicit
        // height in pixels, e.g. 600.
        if (builder.height >= 0) behavior.peekHeight = builder.height
        setOnShowListener { builder.callback?.onShow(builder.contentView) }
        setOnDismissListener { builder.callback?.onDismiss(builder.contentView) }
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    class Builder(internal val activity: Activity) {
        internal var draggable = true
        internal var flags = 0
        internal var height = ViewGroup.LayoutParams.WRAP_CONTENT
        internal var contentView: View? = null
        internal var callback: Callback? = null

        fun setDraggable(draggable: Boolean) = apply { this.draggable = draggable }

        /** Window flags of the sheet. */
        fun setFlags(flags: Int) = apply { this.flags = flags }

        fun setHeight(height: Int) = apply { this.height = height }

        fun setContentView(view: View) = apply { contentView = view }

        fun setCallback(callback: Callback) = apply { this.callback = callback }

        fun build() = BottomSheetWidget(this)
    }
}
