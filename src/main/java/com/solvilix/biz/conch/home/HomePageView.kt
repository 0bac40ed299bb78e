/*
 * Builds the home screen from an inflated layout: a loading hint, a back button and a row of
 * course cards, one card per entry in the companion lists. Clicking a card passes that card's
 * course key to the listener set through setOnCourseClickListener. By default the back button
 * finishes the hosting Activity, unless setOnBackClickListener replaces that handler. The host
 * shows or hides the hint with setLoading.
 */
package com.solvilix.biz.conch.home

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import res.ConchDrawables
import res.ConchIds
import res.ConchLayouts
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.conch.common.ViewUtils

/**
 * Home 页面视图。
 */
class HomePageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private val courseContainer: LinearLayout
  private val loadingView: TextView // 课程加载提示
  private val backButton: ImageView
  private var courseClickListener: ((String) -> Unit)? = null

  init {
    LayoutInflater.from(context).inflate(ConchLayouts.conch_view_home_page, this, true)
    courseContainer = findViewById(ConchIds.ll_home_courses)
    loadingView = findViewById(ConchIds.tv_home_loading)
    val homeInner = findViewById<View>(ConchIds.home_inner)
    ViewUtils.setPaddingTop(homeInner, homeInner.paddingTop)

    backButton = findViewById(ConchIds.btn_back)
    // Sets a start margin of 20 dp converted to pixels; for example, a density of 2.0 gives 40 px,
    // and toInt drops any fraction.
    ViewUtils.setMarginStart(backButton, (20 * resources.displayMetrics.density).toInt())
    backButton.setOnClickListener { findActivity()?.finish() }

    populateCourses()
  }

  /** 显示或隐藏加载提示 */
  fun setLoading(loading: Boolean) {
    loadingView.visibility = if (loading) View.VISIBLE else View.GONE
  }

  /** 外部注册“返回”按钮点击回调 */
  fun setOnBackClickListener(listener: () -> Unit) {
    backButton.setOnClickListener { listener() }
  }


  /** 注册课程卡片点击回调（courseId） */
  fun setOnCourseClickListener(listener: (String) -> Unit) {
    courseClickListener = listener
  }

  /**
   * Walks down the chain of ContextWrapper base contexts until it finds an Activity. If the chain
   * ends without one, it returns null, and the default back click then does nothing.
   */
  private fun findActivity(): Activity? {
    var c: Context? = context
    while (c is android.content.ContextWrapper) {
      if (c is Activity) return c
      c = c.baseContext
    }
    return null
  }

  /** 动态填充课程卡片 */
  private fun populateCourses() {
    courseContainer.removeAllViews()
    val inflater = LayoutInflater.from(context)
    // The three companion lists are read at the same index, so they must keep the same length and
    // order; a longer courseKeys list would throw IndexOutOfBoundsException.
    courseKeys.forEachIndexed { idx, key ->
      val iv = inflater.inflate(
          ConchLayouts.conch_view_home_course_card,
          courseContainer,
          false) as ImageView
      iv.setImageResource(levelIcons[idx])
      iv.contentDescription = levelDescriptions[idx]
      // The listener field is read when the card is clicked, so a listener registered after the
      // cards are built still takes effect; until one is registered, clicks are ignored.
      iv.setOnClickListener { courseClickListener?.invoke(key) }
      courseContainer.addView(iv)
    }
  }

  companion object {
    private val courseKeys = listOf("qgpic", "ftgrq", "nbtoz")
    private val levelIcons = listOf(
        ConchDrawables.conch_home_home_level_2,
        ConchDrawables.conch_home_home_level_3,
        ConchDrawables.conch_home_home_level_4
    )
    private val levelDescriptions = listOf(
        "点击开始学习精听初阶",
        "点击开始学习精听中阶",
        "点击开始学习精听高阶"
    )
  }
}
