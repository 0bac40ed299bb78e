/*
 * Supplies the drawables that Html.fromHtml puts in image spans and fills them in later with
 * Glide. getDrawable returns an empty ImageTarget at once and posts the load to the TextView's
 * message queue. Each Glide callback that carries a drawable goes through applyDrawable, which
 * sizes the image and sets the same bounds on the target. It then reassigns the TextView's text so
 * the span is laid out again. The TextView is held weakly, and its display density, read once in
 * init when adjustByDensity is set, scales every intrinsic size.
 */
package com.solvilix.biz.reading.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.WeakReference

/**
 * 使用 Glide 加载 Html 中的 ImageGetter
 */
class HtmlImageGetter(
    private val mContext: Context,
    textView: TextView,
    private val fixedSize: Boolean,
    adjustByDensity: Boolean,
    options: Options?
) : Html.ImageGetter {

    /**
     * Held weakly so pending image loads do not keep the view alive; every use tolerates the
     * reference having been cleared.
     */
    private val textViewRef: WeakReference<TextView>

    /**
     * Stays 1.0 unless adjustByDensity is set, so intrinsic pixel sizes are then used as they are.
     */
    private var density = 1.0f

    /**
     * Acts as both the span's Drawable and Glide's target, starting from a 1x1 bitmap until a real
     * drawable arrives; draw delegates to the most recently applied drawable.
     */
    private inner class ImageTarget : BitmapDrawable(textViewRef.get()?.resources,
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)), Target<Bitmap> {
        private var drawable: Drawable? = null

        private fun applyDrawable(drawable: Drawable?) {
            this.drawable = drawable
            val width: Int = if (drawable != null) {
                (drawable.intrinsicWidth * density).toInt()
            } else {
                return
            }
            val height = (drawable.intrinsicHeight * density).toInt()
            // When the view is gone, its own width is used, so only fixedSize can still force the
            // scaling branch.
            val parentWidth = textViewRef.get()?.measuredWidth ?: width
            // Scales to the parent width, keeping the aspect ratio with integer division. For
            // example, a 400x300 image at density 2 becomes 800x600, and with a parent width of
            // 720 the height is 600*720/800 = 540.
            if (width > parentWidth || fixedSize) {
                // 宽度超出父组件或要求固定尺寸时，按父组件宽度等比缩放
                val scaleHeight = height * parentWidth / width
                drawable.setBounds(0, 0, parentWidth, scaleHeight)
                setBounds(0, 0, parentWidth, scaleHeight)
            } else {
                drawable.setBounds(0, 0, width, height)
                setBounds(0, 0, width, height)
            }
            // Setting the same text again forces the view to re-measure the span, so the new
            // bounds take effect.
            textViewRef.get()?.run { text = textViewRef.get()?.text }
        }

        override fun getSize(sizeReadyCallback: SizeReadyCallback) {
            // Asks Glide for the full-size bitmap; all scaling is done in applyDrawable instead.
            sizeReadyCallback.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        }

        override fun removeCallback(cb: SizeReadyCallback) {
        }

        override fun onLoadStarted(placeholder: Drawable?) {
            placeholder?.run { applyDrawable(placeholder) }
        }

        override fun onStop() {
        }

        override fun onStart() {
        }

        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
            applyDrawable(BitmapDrawable(textViewRef.get()?.resources, bitmap))
        }

        override fun setRequest(request: Request?) {}
        override fun getRequest(): Request? {
            return null
        }

        override fun draw(canvas: Canvas) {
            drawable?.run { draw(canvas) }
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            errorDrawable?.run { applyDrawable(errorDrawable) }
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            placeholder?.run { applyDrawable(placeholder) }
        }

        override fun onDestroy() {
        }
    }

    override fun getDrawable(source: String): Drawable {
        val target = ImageTarget()
        // Posting runs the load after getDrawable has returned; if the view has already been
        // collected, nothing is posted and the 1x1 blank stays in place.
        textViewRef.get()?.post { loadImage(source, target) }
        return target
    }

    private fun loadImage(source: String, target: ImageTarget) {
        // 页面已结束或已销毁时不再加载图片
        if (mContext is Activity && (mContext.isFinishing || mContext.isDestroyed)) return
        // Also covers a wrapper context whose base is an Activity, because Glide.with refuses to
        // start loads for a destroyed activity.
        if (mContext is ContextWrapper && mContext.baseContext is Activity
            && (mContext.baseContext as Activity).isDestroyed
        ) return

        Glide.with(mContext).asBitmap().load(source).into(target)
    }

    init {
        textViewRef = WeakReference(textView)
        if (adjustByDensity) {
            textViewRef.get()?.run {
                density = resources.displayMetrics.density
            }
        }
    }

    interface Options
}
