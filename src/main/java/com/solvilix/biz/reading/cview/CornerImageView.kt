/*
 * An image view that clips its drawable to a rounded rectangle and can paint a blurred shadow
 * outside that shape. Corner and shadow settings are read from XML attributes once, in the
 * constructor. onSizeChanged rebuilds the shared path, and onDraw uses that path both to draw the
 * shadow and to clip the image.
 */
package com.solvilix.biz.reading.cview

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import se.R

/**
 *
 * @property mUseShadow Boolean 是否使用阴影，默认不使用，但具体阴影色值也在attr文件读取，未使用阴影时有字段取默认值
 * @property mShaderColor Int 阴影颜色
 * @property mShadowRadius Float 阴影半径
 * @property paint Paint lazy构造画笔
 */
class CornerImageView : AppCompatImageView {

  /**
   * Holds eight radii, an x and y value for each corner, in the order Path.addRoundRect expects. A
   * new value only takes effect when onSizeChanged rebuilds the path.
   */
  var mCorner: FloatArray = floatArrayOf()

  var mUseShadow = false

  var mShadowRadius: Float = 0f
    set(value) {
      field = value
      // An OUTER blur paints only outside the shape, so the shadow surrounds the clipped image
      // instead of lying under it.
      paint.maskFilter = BlurMaskFilter(value, BlurMaskFilter.Blur.OUTER)
    }

  @ColorInt
  var mShaderColor: Int = Color.BLACK
    set(value) {
      field = value
      paint.color = value
    }

  private val paint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

  private val path: Path
  
  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
  ) : super(context, attrs, defStyleAttr) {
    context.obtainStyledAttributes(attrs, R.styleable.CornerImageView).run {
      val cornerUniform = getDimension(R.styleable.CornerImageView_corner, 0f)
      mCorner = FloatArray(8).apply { fill(cornerUniform) }

      mUseShadow = getBoolean(R.styleable.CornerImageView_useShader, mUseShadow)
      // When the shadow is off, its color and radius keep their field defaults.
      if (mUseShadow) {
        mShaderColor = getColor(
          R.styleable.CornerImageView_shaderColor, CornerImageViewDefaults.shaderColor()
        )

        mShadowRadius = getDimension(
          R.styleable.CornerImageView_shaderRadius, CornerImageViewDefaults.shaderRadius()
        )
      }

      recycle()
    }

    path = Path()
  }

  override fun onDraw(canvas: Canvas) {
    val parent = parent

    if (mUseShadow && parent is ViewGroup) {
      // The blur falls outside this view's bounds, so the parent must stop clipping its children
      // for the shadow to appear.
      parent.clipChildren = false
      canvas.drawPath(path, paint)
    }

    canvas.save()
    canvas.clipPath(path)
    super.onDraw(canvas)
    canvas.restore()
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    path.reset()
    path.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), mCorner, Path.Direction.CW)
  }
}
