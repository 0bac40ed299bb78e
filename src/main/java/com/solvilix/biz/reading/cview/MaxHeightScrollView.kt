package com.solvilix.biz.reading.cview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import kotlin.ranges.coerceAtMost
import kotlin.jvm.JvmOverloads
import app.reading.res.Styleables

class MaxHeightScrollView @JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
  ) : ScrollView(context, attrs, defStyleAttr) {

  // Any value of 0 or below means no cap.
  private var mMaxHeight = -1

  init {
    loadAttributes(attrs)
  }

  private fun loadAttributes(attrs: AttributeSet?) {
    if (attrs != null) {
      val typedArray = context.obtainStyledAttributes(
          attrs,
          Styleables.MaxHeightScrollView
      )
      mMaxHeight = typedArray.getDimensionPixelSize(
          Styleables.MaxHeightScrollView_maxHeight,
          -1
      )
      typedArray.recycle()
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // With a cap, only the size is replaced with the smaller of the cap and the parent's size. The
    // parent's measure mode is kept, except that an unspecified mode becomes at most the cap.
    val targetHeightMeasureSpec =
      if (mMaxHeight > 0 &&
          View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
        View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST)
      } else if (mMaxHeight > 0) {
        View.MeasureSpec.makeMeasureSpec(
            mMaxHeight.coerceAtMost(
                View.MeasureSpec.getSize(heightMeasureSpec)
            ),
            View.MeasureSpec.getMode(heightMeasureSpec)
        )
      } else {
        heightMeasureSpec
      }
    super.onMeasure(widthMeasureSpec, targetHeightMeasureSpec)
  }

  // Setting this does not request a layout, so a new value takes effect on the next measure.
  var maxHeight: Int
    get() = mMaxHeight
    set(maxHeight) {
      mMaxHeight = maxHeight
    }
}
