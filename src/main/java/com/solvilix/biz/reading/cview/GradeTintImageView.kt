package com.solvilix.biz.reading.cview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.reading.res.Styleables

/**
 * Rating view that draws mGradeCount copies of one bitmap in a row. Copies past the filled count
 * get a background tint; filled copies get a foreground tint and are clipped to
 * mCurrentGrade/mGradeMax of the content width, so the last filled copy can be cut part way.
 * onMeasure sets the item spacing that onDraw uses, and both throw when no bitmap is set. Both
 * tints use SRC_IN, which keeps the bitmap's shape and replaces its colours.
 */
class GradeTintImageView : View {

  private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private var mBgTintFilter: ColorFilter? = null
  private var mTintFilter: ColorFilter? = null

  /**
   * This setter and the grade and colour setters only invalidate, so item spacing stays as last
   * measured until the next layout.
   */
  var mBitmap: Bitmap? = null
    set(value) {
      field = value
      invalidate()
    }

  private var mItemWidth = 0
  private var mItemHeight = 0
  var mCurrentGrade = 0
    set(value) {
      field = value
      invalidate()
    }
  /**
   * Fixed at 5; nothing here sets it.
   */
  private var mGradeCount = 5
  var mGradeMax = 10
    set(value) {
      field = value
      invalidate()
    }
  var mGradeTintColor: Int = Color.WHITE
    set(value) {
      field = value
      mTintFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(value, BlendModeCompat.SRC_IN)
      invalidate()
    }

  var mGradeBgTintColor: Int = Color.WHITE
    set(value) {
      field = value
      mBgTintFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(value, BlendModeCompat.SRC_IN)
      invalidate()
    }

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
      context,
      attrs,
      defStyleAttr
  ) {
    // Filters are built here because property initializers assign fields without running the
    // colour setters; the attribute reads below replace them.
    mBgTintFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(mGradeBgTintColor, BlendModeCompat.SRC_IN)
    mTintFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(mGradeTintColor, BlendModeCompat.SRC_IN)
    val typedArray = context.obtainStyledAttributes(attrs, Styleables.GradeTintImageView)
    val src =
      typedArray.getResourceId(Styleables.GradeTintImageView_gradeItemSrc, -1)
    if (src != -1) mBitmap = BitmapFactory.decodeResource(resources, src)
    mCurrentGrade = typedArray.getInt(Styleables.GradeTintImageView_grade, 0)
    mGradeMax = typedArray.getInt(Styleables.GradeTintImageView_gradeMax, 10)
    mGradeTintColor =
        typedArray.getColor(Styleables.GradeTintImageView_gradeTintColor, Color.parseColor("#ff7083"))
    mGradeBgTintColor = typedArray.getColor(
        Styleables.GradeTintImageView_gradeBgTintColor,
        Color.parseColor("#dddddd")
    )
    typedArray.recycle()
  }

  override fun onDraw(canvas: Canvas) {
    val bitmap = mBitmap ?: throw IllegalArgumentException("bitmap is null")
    // A grade of 7 out of 10 over 5 items gives 3.5, which truncates to 3 whole filled items.
    val crossCount = (mCurrentGrade * 1.0 / mGradeMax * mGradeCount).toInt()
    // draw the remaining items with the background tint
    mPaint.colorFilter = mBgTintFilter
    for (i in crossCount until mGradeCount) {
      // drawBitmap keeps the bitmap's own size; mItemWidth only sets where each copy starts.
      canvas.drawBitmap(
          bitmap,
          paddingLeft.toFloat() + mItemWidth * i,
          paddingTop.toFloat(),
          mPaint
      )
    }
    mPaint.colorFilter = null
    // draw the tinted items, clipped to the current grade
    canvas.save()
    mPaint.colorFilter = mTintFilter
    // Width 170 with 10 px side padding and a grade of 7 out of 10: 10 + 0.7 * 150 = 115, so with
    // 30 px items at 10, 40, 70 and 100 the fourth is cut halfway.
    val clipWidth =
        paddingLeft + mCurrentGrade * 1.0 / mGradeMax * (width - paddingLeft - paddingRight)
    canvas.clipRect(
        paddingLeft,
        paddingTop,
        clipWidth.toInt(),
        paddingTop + mItemHeight
    )
    // The range is inclusive so the partly filled item at crossCount is drawn too, and the clip
    // trims it.
    for (i in 0..crossCount) {
      canvas.drawBitmap(
          bitmap,
          paddingLeft.toFloat() + mItemWidth * i,
          paddingTop.toFloat(),
          mPaint
      )
    }
    mPaint.colorFilter = null
    // Restores the clip so later drawing on this canvas is not confined to the filled area.
    canvas.restore()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val bitmap = mBitmap ?: throw IllegalArgumentException("bitmap is null")
    var defaultWidth = MeasureSpec.getSize(widthMeasureSpec)
    val widthMode = MeasureSpec.getMode(widthMeasureSpec)
    // With AT_MOST, the natural width is used if it fits. Otherwise items shrink to share the
    // space, keeping their aspect. Example: a 40x30 bitmap with 150 px available gives items 30
    // wide and 22 high. EXACTLY keeps the given width and items share it the same way.
    when (widthMode) {
      MeasureSpec.AT_MOST -> {
        val needWidth = bitmap.width * mGradeCount + paddingLeft + paddingRight
        if (defaultWidth > needWidth) {
          defaultWidth = needWidth
          mItemWidth = bitmap.width
          mItemHeight = bitmap.height
        } else {
          mItemWidth = (defaultWidth - paddingLeft - paddingRight) / mGradeCount
          mItemHeight = (mItemWidth * 1.0 * bitmap.height / bitmap.width).toInt()
        }
      }
      MeasureSpec.EXACTLY -> {
        mItemWidth = (defaultWidth - paddingLeft - paddingRight) / mGradeCount
        mItemHeight = (mItemWidth * 1.0 * bitmap.height / bitmap.width).toInt()
      }
      else -> {
        defaultWidth = bitmap.width * mGradeCount + paddingLeft + paddingRight
        mItemWidth = bitmap.width
        mItemHeight = bitmap.height
      }
    }
    // The height always uses the bitmap's own height, not mItemHeight, which only bounds the clip.
    setMeasuredDimension(
        defaultWidth,
        bitmap.height + paddingTop + paddingBottom
    )
  }

  companion object
}
