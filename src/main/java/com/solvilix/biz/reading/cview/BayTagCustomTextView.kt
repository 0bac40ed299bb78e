/*
 * Text view that paints a tinted drawable, loaded from the tagSrc attribute, in a gap it reserves
 * to the left of its text. Loading the drawable and setting the tag padding both widen the left
 * padding, so text starts after the drawable's intrinsic width plus tagPadding. onDraw paints the
 * drawable inside that gap, centred on the text's middle, and onMeasure raises the height when the
 * drawable is taller than the text.
 */
package com.solvilix.biz.reading.cview

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import app.reading.res.Styleables

class BayTagCustomTextView(context: Context, attr: AttributeSet) :
  AppCompatTextView(context, attr) {
  private var tagResId = -1
  private var tagDrawable: Drawable? = null
  private var tagPadding = 0
  private var tagTint = 0xFFFFFFFF.toInt()

  init {
    initAttributes(context, attr)
  }

  private fun initAttributes(context: Context, attrs: AttributeSet?) {
    val typedArray =
      context.obtainStyledAttributes(attrs, Styleables.BayTagCustomTextView)
    setTagRedId(
      typedArray.getResourceId(
        Styleables.BayTagCustomTextView_tagSrc,
        -1
      )
    )
    setTagPadding(
      typedArray.getDimension(
        Styleables.BayTagCustomTextView_tagPadding,
        0f
      )
        .toInt()
    )
    // The -1 default is 0xFFFFFFFF, opaque white, the same as the field's initial value.
    tagTint = typedArray.getColor(Styleables.BayTagCustomTextView_tagTint, -1)
    typedArray.recycle()
  }

  /**
   * Takes the old drawable's width off the left padding before adding the new one, so swaps do not
   * stack: a left padding of 34 with a 24-wide drawable becomes 42 for a 32-wide one.
   */
  private fun setDrawable(drawable: Drawable?) {
    val before = this.tagDrawable
    if (before != null) {
      setPadding(
        paddingLeft - before.intrinsicWidth,
        paddingTop,
        paddingRight,
        paddingBottom
      )
    }
    this.tagDrawable = drawable
    drawable?.let {
      setPadding(
        paddingLeft + it.intrinsicWidth,
        paddingTop,
        paddingRight,
        paddingBottom
      )
    }
  }

  /**
   * Same undo-then-apply pattern as setDrawable; tagPadding starts at 0, so the first call only
   * adds.
   */
  private fun setTagPadding(padding: Int) {
    setPadding(
      paddingLeft - tagPadding,
      paddingTop,
      paddingRight,
      paddingBottom
    )
    tagPadding = padding
    setPadding(
      paddingLeft + tagPadding,
      paddingTop,
      paddingRight,
      paddingBottom
    )
  }

  private fun setTagRedId(resId: Int) {
    this.tagResId = resId
    // -1 is the default when the attribute is missing; a drawable that fails to load becomes null,
    // which only strips any previous drawable's width.
    if (resId != -1) {
      val drawable =
        try {
          ResourcesCompat.getDrawable(
            resources,
            this.tagResId,
            null
          )
        } catch (ignore: Exception) {
          null
        }
      setDrawable(drawable)
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val drawable = this.tagDrawable
    if (drawable != null) {
      val fm = this.paint.fontMetrics
      // Offset from the line's top to the text's middle: top -30, ascent -25, descent 7 gives -9 +
      // 30 = 21, so with paddingTop 5 and a 20-high drawable y is 16; a drawable that would start
      // above 0 is pinned at 0.
      val y0 = (fm.ascent + fm.descent) / 2 - fm.top
      val y =
        if (y0 + paddingTop > drawable.intrinsicHeight / 2) (y0 + paddingTop - drawable.intrinsicHeight / 2).toInt()
        else 0
      // Drawn as a square of its intrinsic height, ending where tagPadding begins.
      val x = (paddingLeft - tagPadding - drawable.intrinsicHeight).toInt()
      val right = x + drawable.intrinsicHeight
      val bottom = y + drawable.intrinsicHeight
      drawable.setTint(tagTint)
      drawable.setBounds(x, y, right, bottom)
      drawable.draw(canvas)
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val drawable = this.tagDrawable
    if (drawable != null) {
      val width = measuredWidth
      var height = measuredHeight
      // Only top padding is added, so the drawable's bottom can meet the view's bottom edge.
      if (measuredHeight < drawable.intrinsicHeight + paddingTop) {
        height = drawable.intrinsicHeight + paddingTop
      }
      setMeasuredDimension(width, height)
    }
  }
}
