package com.solvilix.biz.reading.cview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

/**
 * Wraps a focusable PopupWindow around a layout inflated from layoutRes and shows it next to an
 * anchor. show measures the content, asks LayoutGravity for an offset from the drop-down position
 * below the anchor, adds the caller's xOff and yOff, then calls showAsDropDown. Every dismissal
 * goes through the listener to the overridable onDismiss.
 */
abstract class CommonPopupWindow(
  val context: Context?,
  layoutRes: Int,
  width: Int,
  height: Int) {
  /**
   * Inflated without a parent on first access, which happens when popupWindow is built below.
   */
  val contentView: View by lazy {
    LayoutInflater.from(context).inflate(
        layoutRes,
        null,
        false
    )
  }

  open fun onDismiss() {}

  class LayoutGravity(private var gravity: Int) {

    // first horizontal flag that is set (1, 4, 16, 64, 256), 1 if none
    private val horizontalGravity: Int
      get() {
        var i = 1
        while (i <= 256) {
          if (hasGravity(i)) {
            return i
          }
          i = i shl 2
        }
        return 1
      }

    // first vertical flag that is set (2, 8, 32, 128, 512), 128 if none
    private val verticalGravity: Int
      get() {
        var i = 2
        while (i <= 512) {
          if (hasGravity(i)) {
            return i
          }
          i = i shl 2
        }
        return 128
      }

    fun hasGravity(gravity: Int): Boolean {
      // True when any bit overlaps, so gravity 12 (4 or 8) has both 4 and 8.
      return (this.gravity and gravity) > 0
    }

    // offsets relative to the drop-down position below the anchor
    fun calculateOffset(anchor: View, window: PopupWindow): IntArray {
      var anchorWidth = anchor.width
      var anchorHeight = anchor.height

      val popView = window.contentView
      // Measured as unspecified so the popup's natural size is known before it is shown.
      popView.measure(
          View.MeasureSpec.UNSPECIFIED,
          View.MeasureSpec.UNSPECIFIED
      )
      val popupWidth = popView.measuredWidth
      val popupHeight = popView.measuredHeight
      if (popupWidth > 0 && popupHeight > 0) {
        // With an anchor 100 wide and a popup 60 wide: 1 aligns left edges (0), 4 aligns right
        // edges (40), 16 puts the popup left of the anchor (-60), 64 puts it right of the anchor
        // (100), and 256 centres it (20).
        val x =
            when (this.horizontalGravity) {
              1 -> {
                0
              }
              4 -> {
                anchorWidth - popupWidth
              }
              16 -> {
                -popupWidth
              }
              64 -> {
                anchorWidth
              }
              256 -> {
                (anchorWidth - popupWidth) / 2
              }
              else -> {
                0
              }
            }
        // 2 aligns the popup's top with the anchor's top, 8 aligns their bottoms, 32 puts the
        // popup wholly above the anchor, 512 centres it on the anchor, and 128 keeps it below.
        val y =
            when (this.verticalGravity) {
              2 -> {
                -anchorHeight
              }
              8 -> {
                -popupHeight
              }
              32 -> {
                -anchorHeight - popupHeight
              }
              512 -> {
                (-popupHeight - anchorHeight) / 2
              }
              else -> {
                0
              }
            }
        return intArrayOf(x, y)
      }
      // A content view that measures to zero size gets no gravity offset.
      return intArrayOf(0, 0)
    }

    companion object
  }

  private val popupWindow: PopupWindow =
    PopupWindow(contentView, width, height, true).apply {
      setOnDismissListener {
        this@CommonPopupWindow.onDismiss()
      }
    }

  /**
   * Must follow popupWindow's declaration, because initializers run in order and setupPopupWindow
   * reads it.
   */
  init {
    setupPopupWindow()
  }

  private fun setupPopupWindow() {
    popupWindow.apply {
      setBackgroundDrawable(null)
      isOutsideTouchable = true
      isTouchable = true
      isFocusable = true
    }
  }

  open fun dismiss() {
    popupWindow.dismiss()
  }

  open fun show(
    anchor: View,
    layoutGravity: LayoutGravity,
    xOff: Int,
    yOff: Int) {
    val offset = layoutGravity.calculateOffset(anchor, popupWindow)
    popupWindow.showAsDropDown(
        anchor,
        offset[0] + xOff,
        offset[1] + yOff
    )
  }
}
