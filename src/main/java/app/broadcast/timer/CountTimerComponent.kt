/*
 * Shows a countdown as separate hour, minute and second text views driven by a StudyTimer. The
 * constructor hands a CountTimerCallbacks to the caller's listener so it can register a finish
 * action. initViews binds the layout and fonts, and initListeners creates the timer. bindViewModel
 * then either hides the view or seeds the digits and restarts the timer. bindViewModel and
 * resetTimer touch the lateinit binding and timer, so they throw unless initViews and
 * initListeners have already run.
 */
package app.broadcast.timer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.broadcast.StudyTimer
import base.BaseInflatedView
import com.solvilix.biz.common.utils.FontUtils
import com.solvilix.biz.base.ktx.Just as Handled
import com.solvilix.biz.base.ktx.Maybe as BooleanBranch
import com.solvilix.biz.base.ktx.Nothing as Unhandled
import com.solvilix.tp.base.ktx.applySeparatorStyle
import com.solvilix.biz.base.ktx.inflateLayout
import com.solvilix.tp.base.ktx.TimeExt
import com.solvilix.biz.broadcast.detail.components.timer.VModelCountTimer
import com.solvilix.tp.databinding.TpComponentBroadcastCountTimerBinding
import menu.LayoutRes2

class CountTimerComponent(
  context: Context,
  parent: ViewGroup,
  listener: (CountTimerCallbacks) -> Unit,
) : BaseInflatedView<VModelCountTimer>(
  context,
  parent,
  customView = parent.inflateLayout(LayoutRes2.tp_component_broadcast_count_timer),
) {

  private lateinit var mTimerHelper: StudyTimer

  private val callbacks = CountTimerCallbacks()

  private lateinit var mViewBinding: TpComponentBroadcastCountTimerBinding

  init {
    // Lets the caller register its finish action on callbacks once, at construction.
    listener.invoke(callbacks)
  }

  override fun initViews() {
    mViewBinding = TpComponentBroadcastCountTimerBinding.bind(mViewRoot)
    mViewBinding.run {
      countTimerTvHour.typeface = FontUtils.loadTypeface(
          context, "Oswald-Medium.otf"
      )
      countTimerTvHourGapMin.typeface = FontUtils.loadTypeface(
          context, "Oswald-Medium.otf"
      )
      countTimerTvHourGapMin.applySeparatorStyle()
      countTimerTvMin.typeface = FontUtils.loadTypeface(
          context, "Oswald-Medium.otf"
      )
      countTimerTvMinGapSec.typeface = FontUtils.loadTypeface(
          context, "Oswald-Medium.otf"
      )
      countTimerTvMinGapSec.applySeparatorStyle()
      countTimerTvSec.typeface = FontUtils.loadTypeface(
          context, "Oswald-Medium.otf"
      )
    }
  }

  override fun initListeners() {
    mTimerHelper = StudyTimer(object : StudyTimer.TimerListener {
      override fun onTick(seconds: Int) {
        // Relies on formatSeconds giving at least three colon-separated parts; fewer would throw
        // at time[1] or time[2].
        val time = TimeExt.formatSeconds(seconds).split(":")
        mViewBinding.countTimerTvHour.text = time[0]
        mViewBinding.countTimerTvMin.text = time[1]
        mViewBinding.countTimerTvSec.text = time[2]
      }

      override fun onWarn() {}
      // The registered action runs first and the timer is stopped after it; with no action
      // registered, only the stop happens.
      override fun onFinish() {
        callbacks.getAction()?.invoke()
        resetTimer()
      }
    })
  }

  /**
   * Only stops the timer; the digits on screen are left as they are.
   */
  fun resetTimer() {
    mTimerHelper.stop()
  }

  fun bindViewModel(viewModel: VModelCountTimer) {
    // Hidden: the view is hidden right away; visible: the timer is shown and started below
    val visibility: BooleanBranch<*> = if (viewModel.isVisible) {
      Unhandled
    } else {
      mViewBinding.countTimerView.visibility = View.GONE
      Handled(Unit)
    }
    // Unhandled means visible and falls through to the setup below. Handled only yields its Unit
    // value, since the view was already hidden above.
    when (visibility) {
      is Unhandled -> {
        with(mViewBinding) {
          countTimerView.visibility = View.VISIBLE
          countTimerTvHour.text = viewModel.timeHour
          countTimerTvMin.text = viewModel.timeMin
          countTimerTvSec.text = viewModel.timeSecond
        }
        // A countdown already running is stopped first, so only one tick chain counts.
        resetTimer()
        // Milliseconds are truncated to whole seconds, e.g. 90500 becomes 90, and anything under
        // 1000 becomes 0.
        mTimerHelper.setTargetSeconds((viewModel.countDownMill / 1000).toInt())
        mTimerHelper.start()
      }
      is Handled<*> -> visibility.value
      else -> throw NoWhenBranchMatchedException()
    }
  }
}
