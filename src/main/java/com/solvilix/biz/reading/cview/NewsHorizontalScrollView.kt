/*
 * Horizontal scroll view that records its own measured width and its first child's measured width.
 * Each size change re-registers one global layout listener on the child's view tree observer.
 * Every layout pass then refreshes childWidth and runs isScrollAllowed, which each scroll change
 * also runs. The listener is removed when the view leaves the window.
 */
package com.solvilix.biz.reading.cview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class NewsHorizontalScrollView(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int,
  defStyleRes: Int
  ) : HorizontalScrollView(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
) {

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

  constructor(context: Context) : this(context, null, 0, 0)

  companion object

  private var viewWidth = 0
  private var childWidth = 0
  /**
   * One shared instance, so the remove and add calls below match the same registration.
   */
  private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
    object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        // A layout pass can fire after the child has been removed.
        if (childCount == 0) {
          return
        }
        childWidth = getChildAt(0).measuredWidth
        isScrollAllowed(
            0,
            0
        )
      }
    }

  private fun isScrollAllowed(x: Int, oldX: Int): Boolean {
    return true
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // getChildAt returns null when there is no child, hence the safe calls.
    getChildAt(0)?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
  }

  override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
    super.onScrollChanged(x, y, oldX, oldY)
    isScrollAllowed(x, oldX)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    if (childCount == 0) {
      return
    }
    viewWidth = measuredWidth
    // Removing first keeps repeated size changes from stacking registrations.
    getChildAt(0).viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    getChildAt(0).viewTreeObserver
        .addOnGlobalLayoutListener(globalLayoutListener)
  }

  @Retention(AnnotationRetention.RUNTIME)
  annotation class State

  interface OnScrollStateChangeListener
  fun setOnScrollStateChangeListener(listener: OnScrollStateChangeListener) {

  }
}
