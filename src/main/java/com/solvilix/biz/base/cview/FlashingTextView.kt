/*
 * Draws the text with a start-end-start colour gradient that slides across the view as a repeating
 * shimmer. Colours and frame delay come from XML attributes or the setters. The first positive
 * width builds the gradient and its matrix. From then on, each onDraw shifts the gradient and
 * schedules the next frame after mFlashingTime milliseconds. Until then mLinearGradient is null,
 * so onDraw draws plain text and starts no loop.
 */
package com.solvilix.biz.base.cview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.TextView
import com.solvilix.biz.base.R

class FlashingTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {
    private var mViewWidth = 0
    private var mLinearGradient: LinearGradient? = null
    /**
     * Created together with the gradient and used only after onDraw's null check on it, so it is
     * never read uninitialized.
     */
    private lateinit var mGradientMatrix: Matrix

    /**
     * Horizontal shift of the gradient in pixels, cycling from -width to just past three widths.
     */
    private var mTranslateX = 0

    /**
     * Start and end colours are only read when onSizeChanged first builds the gradient.
     */
    var mStartColor = Color.GREEN
        set(value) {
            field = value
            invalidate()
        }

    var mEndColor = Color.WHITE
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Delay in milliseconds between animation frames.
     */
    var mFlashingTime = 50
        set(value) {
            field = value
            invalidate()
        }

    init {
        initAttrs(attrs, defStyleAttr)
    }

    @SuppressLint("CustomViewStyleable")
    private fun initAttrs(attrs: AttributeSet?, defStyleAttr: Int) {
        with(context.obtainStyledAttributes(
                attrs, R.styleable.biz_tp_base_FlashingTextView, defStyleAttr, 0)) {
            // getIndex visits only the attributes actually set, so unset ones keep the field
            // defaults.
            IntRange(0, indexCount - 1).asSequence().map { getIndex(it) }.forEach { attr ->
                when (attr) {
                    R.styleable.biz_tp_base_FlashingTextView_biz_tp_base_gradient_start_color ->
                        mStartColor = getColor(
                                R.styleable.biz_tp_base_FlashingTextView_biz_tp_base_gradient_start_color,
                                Color.GREEN
                        )
                    R.styleable.biz_tp_base_FlashingTextView_biz_tp_base_gradient_end_color ->
                        mEndColor = getColor(R.styleable.biz_tp_base_FlashingTextView_biz_tp_base_gradient_end_color, Color.WHITE)
                    R.styleable.biz_tp_base_FlashingTextView_biz_tp_base_flashing_time ->
                        mFlashingTime = getInteger(R.styleable.biz_tp_base_FlashingTextView_biz_tp_base_flashing_time, 50)
                }
            }
            // The TypedArray is recycled only after every value has been read from it.
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mLinearGradient?.let { linearGradient ->
            // Slide the gradient step by step and wrap around after three widths
            mTranslateX += (mViewWidth / 40)
            if (mTranslateX > 3 * mViewWidth) {
                mTranslateX = -mViewWidth
            }
            mGradientMatrix.setTranslate(mTranslateX.toFloat(), 0f)
            linearGradient.setLocalMatrix(mGradientMatrix)
            postInvalidateDelayed(mFlashingTime.toLong())
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the first positive width builds the gradient; if the first measure is 0, a later
        // size change retries.
        if (mViewWidth == 0) {
            mViewWidth = measuredWidth
            if (mViewWidth > 0) {
                // The gradient spans one view width, and REPEAT tiles it so every shifted position
                // still covers the text.
                mLinearGradient = LinearGradient(
                        0f, 0f, mViewWidth.toFloat(), 0f,
                        intArrayOf(mStartColor, mEndColor, mStartColor), null, Shader.TileMode.REPEAT
                )
                // Putting the shader on the TextView's paint colours the glyphs themselves with
                // the gradient.
                paint.shader = mLinearGradient
                mGradientMatrix = Matrix()
            }
        }
    }
}
