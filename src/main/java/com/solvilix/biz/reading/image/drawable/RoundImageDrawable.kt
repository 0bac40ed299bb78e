/*
 * Draws a bitmap scaled to the drawable's bounds and clipped to a rounded rectangle with four
 * separate corner radii. The bitmap, radii and paint live in RoundedState, which newDrawable hands
 * to each new drawable so that they share one state, while mutate gives this drawable a state of
 * its own. setBounds stores the rectangle that draw reuses, and draw rebuilds the clip path on
 * every call.
 */
package com.solvilix.biz.reading.image.drawable

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

class RoundImageDrawable : Drawable {
    private val path: Path

    /**
     * Holds the current bounds as floats; it is set only in setBounds and read by draw.
     */
    private val rectF: RectF by lazy {
        RectF()
    }

    private val mirrorMatrix: Matrix by lazy {
        Matrix()
    }

    private var state: RoundedState

    constructor(
        mBitmap: Bitmap, topLeftRadius: Float, topRightRadius: Float,
        bottomRightRadius: Float, bottomLeftRadius: Float
    ) : super() {
        path = Path()
        state = RoundedState(mBitmap, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
    }

    private constructor(state: RoundedState) : this(
        state.bitmap,
        state.topLeftRadius,
        state.topRightRadius,
        state.bottomRightRadius,
        state.bottomLeftRadius
    ) {
        // Replaces the state built by the delegated constructor, so the new drawable shares the
        // passed state object.
        this.state = state
    }

    override fun getConstantState(): RoundedState {
        return state
    }

    @Suppress("DrawAllocation")
    override fun draw(canvas: Canvas) {

        // addRoundRect appends to the path, so the outline from the previous draw is cleared
        // first.
        path.reset()
        // Each corner gets the same x and y radius, listed clockwise from top-left.
        path.addRoundRect(
            rectF.left, rectF.top, rectF.right, rectF.bottom,
            floatArrayOf(
                state.topLeftRadius, state.topLeftRadius,
                state.topRightRadius, state.topRightRadius,
                state.bottomRightRadius, state.bottomRightRadius,
                state.bottomLeftRadius, state.bottomLeftRadius
            ), Path.Direction.CW
        )
        canvas.save()
        canvas.clipPath(path)
        // A null source rectangle draws the whole bitmap stretched into the bounds.
        canvas.drawBitmap(state.bitmap, null, rectF, state.paint)
        canvas.restore()
    }

    override fun getIntrinsicHeight(): Int {
        return state.bitmap.height
    }

    override fun getIntrinsicWidth(): Int {
        return state.bitmap.width
    }

    override fun getOpacity(): Int {
        // The clipped corners leave transparent pixels, hence translucent.
        return PixelFormat.TRANSLUCENT
    }

    override fun mutate(): Drawable {
        // The new state starts with a fresh paint, so an alpha or color filter set earlier is not
        // carried over. Later changes also no longer reach drawables that share the old state.
        state = RoundedState(
            state.bitmap,
            state.topLeftRadius,
            state.topRightRadius,
            state.bottomRightRadius,
            state.bottomLeftRadius
        )
        return this
    }

    override fun setAlpha(alpha: Int) {
        // Changes the paint inside the state, so every drawable sharing that state is affected.
        state.paint.alpha = alpha

    }

    @Suppress("LeakingThis")
    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        rectF.set(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        super.setBounds(left, top, right, bottom)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        state.paint.colorFilter = colorFilter
    }

    class RoundedState(
        mBitmap: Bitmap,
        topLeftRadius: Float,
        topRightRadius: Float,
        bottomRightRadius: Float,
        bottomLeftRadius: Float
    ) : ConstantState() {
        var topLeftRadius: Float = topLeftRadius
        var topRightRadius: Float = topRightRadius
        var bottomRightRadius: Float = bottomRightRadius
        var bottomLeftRadius: Float = bottomLeftRadius
        var bitmap: Bitmap = mBitmap
        var shader: BitmapShader = BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        val paint: Paint = Paint()

        init {
            paint.isAntiAlias = true
            paint.shader = shader
        }

        override fun getChangingConfigurations(): Int {
            return 0
        }

        override fun newDrawable(): RoundImageDrawable {
            return RoundImageDrawable(this)
        }

        /**
         * Changes the radii used by the next draw of every drawable sharing this state.
         */
        fun setRadii(
            topLeftRadius: Float, topRightRadius: Float, bottomRightRadius: Float,
            bottomLeftRadius: Float
        ) {
            this.topLeftRadius = topLeftRadius
            this.topRightRadius = topRightRadius
            this.bottomRightRadius = bottomRightRadius
            this.bottomLeftRadius = bottomLeftRadius
        }
    }

}
