/*
 * Supplies images for Html.fromHtml by returning an empty placeholder at once and filling it in
 * later with a Glide bitmap load. Each placeholder is also the Glide target, so the loaded bitmap
 * lands in the same drawable the text span already holds. Once the bitmap arrives, the placeholder
 * sizes it by screen density and by the TextView's width, then reassigns the view's text so the
 * spans are laid out again. The TextView is only weakly held, and each step that needs it quietly
 * does nothing once it is gone.
 */
package com.solvilix.news.common

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.Request
import java.lang.ref.WeakReference
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target as Target2
import com.bumptech.glide.request.transition.Transition

/**
 * 處理 HTML 中的圖片加載
 */
class HtmlImageGetter(
    private val mContext: Context,
    textView: TextView,
    private val alwaysFitWidth: Boolean,
    scaleByDensity: Boolean,
    listener: ImageLoadListener?,
) : Html.ImageGetter {

    /**
     * Weak so that pending loads do not keep the view alive; every use may get null.
     */
    private val textViewRef = WeakReference(textView)

    private var density = 1f

    init {
        // density stays 1f when scaling is off or the view is already gone, so intrinsic pixel
        // sizes are used unchanged.
        if (scaleByDensity) {
            // 按屏幕密度缩放图片尺寸
            density = textViewRef.get()?.resources?.displayMetrics?.density?:1f
        }
    }

    override fun getDrawable(source: String): Drawable {
        val placeholderDrawable = PlaceholderDrawable()
        // Posting runs the load on the view's thread after getDrawable returns; if the view is
        // gone nothing is posted, and the placeholder stays 1x1 and draws nothing.
        textViewRef.get()?.post {
            loadImage(source, placeholderDrawable)
        }
        return placeholderDrawable
    }

    private fun loadImage(source: String, placeholderDrawable: PlaceholderDrawable) {
        // Non-activity contexts always load; an activity context is skipped once it is finishing
        // or destroyed.
        if (mContext is Activity) {
            val activity = mContext
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
        }
        Glide.with(mContext).asBitmap().load(source).into(placeholderDrawable)
    }

    private inner class PlaceholderDrawable : BitmapDrawable(
        textViewRef.get()?.resources,
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
    ), Target2<Bitmap?> {

        private var drawable: Drawable? = null
        /**
         * Draws only the wrapped drawable, so nothing appears until one of the load callbacks
         * supplies it.
         */
        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }

        override fun getSize(sizeReadyCallback: SizeReadyCallback) {
            // Int.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the bitmap is requested at its
            // full source size instead of a view-derived size.
            sizeReadyCallback.onSizeReady(Int.MIN_VALUE, Int.MIN_VALUE)
        }

        override fun removeCallback(cb: SizeReadyCallback) {}

        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap?>?) {
            val bitmapDrawable = BitmapDrawable(textViewRef.get()?.resources, bitmap)
            applyDrawable(bitmapDrawable)
        }

        override fun onStart() {}

        override fun onStop() {}

        override fun onDestroy() {}

        override fun setRequest(request: Request?) {}

        /**
         * setRequest discards the request and this returns null, so the target keeps no reference
         * to its Glide request.
         */
        override fun getRequest(): Request? {
            return null
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            if (errorDrawable != null) applyDrawable(errorDrawable)
        }

        override fun onLoadStarted(placeholder: Drawable?) {
            if (placeholder != null) applyDrawable(placeholder)
        }

        override fun onLoadCleared(errorDrawable: Drawable?) {
            if (errorDrawable != null) applyDrawable(errorDrawable)
        }

        /**
         * Example: with density 2, a 300x200 image becomes 600x400; in a 360-wide view it is
         * scaled to 360 wide, with height 400*360/600 = 240. With alwaysFitWidth, smaller images
         * are scaled up to the container width too.
         */
        private fun applyDrawable(targetDrawable: Drawable) {
            drawable = targetDrawable
            drawable?.let { dw ->
                //需要处理图片的实际尺寸和显示尺寸
                var actualWidth = (dw.intrinsicWidth * density).toInt()
                var actualHeight = (dw.intrinsicHeight * density).toInt()
                //如果图片的宽度小于控件的宽度直接使用，否则就缩放
                val containerWidth = textViewRef.get()?.measuredWidth ?: actualWidth
                if (actualWidth > containerWidth || alwaysFitWidth) {
                    actualHeight = actualHeight * containerWidth / actualWidth
                    actualWidth = containerWidth
                }
                dw.setBounds(0, 0, actualWidth, actualHeight)
                // The inner drawable gets the bounds it draws at, and the outer placeholder gets
                // the same bounds so the span reserves that space.
                setBounds(0, 0, actualWidth, actualHeight)
                // Reassigning the same text makes the TextView measure its image spans again with
                // their new bounds.
                textViewRef.get()?.let { textView ->
                    textView.text = textViewRef.get()?.text
                }
            }
        }
    }

    interface ImageLoadListener
}
