/*
 * Shows a popup of three playback speeds, highlights the one in use, and reports a tapped speed to
 * a listener before closing. showAtAnchor recolors the rows for the given speed and then shows the
 * window. Each row's click handler recolors the rows, notifies the listener, dismisses the window
 * and records the click for analytics.
 */
package reading.popup

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.reading.res.ReadingResourceIds
import app.reading.res.ReadingResourceIds2
import app.resources2.ColorIds
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.reading.cview.CommonPopupWindow
import com.solvilix.biz.reading.databinding.BizReadingLayoutAudioSpeedSelectPopupWindowBinding

class AudioSpeedPopupWindow(context: Context) : CommonPopupWindow(
    context,
    ReadingResourceIds2.biz_reading_layout_audio_speed_select_popup_window,
    FrameLayout.LayoutParams.WRAP_CONTENT,
    FrameLayout.LayoutParams.WRAP_CONTENT
) {

    private val binding = BizReadingLayoutAudioSpeedSelectPopupWindowBinding.bind(contentView)
    private val windowSize = CommonPopupWindow.LayoutGravity(288)
    private val speeds =
        floatArrayOf(1.2f, 1.0f, 0.8f)
    /**
     * Matched to speeds by index, so row i must stand for speeds[i]: 1.2x, 1.0x, then 0.8x.
     */
    private val speedViews = arrayListOf(binding.tvSpeed12x, binding.tvSpeed10x, binding.tvSpeed08x)

    /**
     * While null, a tap still recolors the rows and dismisses the window, but nothing is reported.
     */
    private var speedListener: OnSpeedSelectedListener? = null

    init {
        for (index in speedViews.indices) {
            speedViews[index].setOnClickListener {
                updateSpeedColors(speeds[index])
                speedListener?.onSpeedSelected(speeds[index])
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    private fun updateSpeedColors(speed: Float) {
        for (index in speedViews.indices) {
            // Exact float match, so a speed missing from speeds, such as 1.5f, leaves every row in
            // the plain color.
            val colorResId = if (speeds[index] == speed) {
                ReadingResourceIds.biz_reading_color_95d054_81b44a
            } else {
                ColorIds.color_333333
            }
            // With no context the colors are left unchanged.
            context?.let {
                speedViews[index].setTextColor(ContextCompat.getColor(it, colorResId))
            }
        }
    }

    fun setOnSpeedSelectedListener(speedListener: OnSpeedSelectedListener) {
        this.speedListener = speedListener
    }

    fun showAtAnchor(anchor: View, speed: Float) {
        updateSpeedColors(speed)
        show(anchor, windowSize, 0, 0)
    }

    interface OnSpeedSelectedListener {
        fun onSpeedSelected(speed: Float)
    }
}
