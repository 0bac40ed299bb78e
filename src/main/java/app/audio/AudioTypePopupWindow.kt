/*
 * Shows a small popup offering two audio types and reports the one the user picks. Clicking either
 * text view calls selectType with that option's index, which recolors the options, tells the
 * listener and dismisses the popup. showAt recolors for the current type before showing the popup
 * below the anchor with popupSize. A listener must be set with setListener before a click, or the
 * choice is only shown and not delivered.
 */
package app.audio

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.reading.cview.CommonPopupWindow
import com.solvilix.news.R
import com.solvilix.news.databinding.LayoutAudioTypeSelectPopupWindowBinding

class AudioTypePopupWindow(context: Context) : CommonPopupWindow(
    context,
    R.layout.layout_audio_type_select_popup_window,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {
    interface Listener {
        fun onTypeSelected(type: Int)
    }

    private val binding = LayoutAudioTypeSelectPopupWindowBinding.bind(contentView)
    private val popupSize = CommonPopupWindow.LayoutGravity(288)
    private var listener: Listener? = null
    /**
     * Position in this list is the type code: index 0 is the raw option and index 1 is the podcast
     * option. updateTextColors relies on this order.
     */
    private val typeViews = arrayListOf<TextView>()

    init {
        typeViews.add(binding.tvTypeRaw)
        typeViews.add(binding.tvTypePodcast)
        bindClicks()
    }

    private fun bindClicks() {
        binding.tvTypeRaw.setOnClickListener(View.OnClickListener { v ->
            selectType(0)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
        binding.tvTypePodcast.setOnClickListener(View.OnClickListener { v ->
            selectType(1)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    private fun selectType(type: Int) {
        updateTextColors(type)
        listener?.onTypeSelected(type)
        dismiss()
    }

    /**
     * The view whose index equals type gets the highlight color and the others get the plain
     * color. A type outside 0..1 leaves both plain, and a null context changes nothing.
     */
    private fun updateTextColors(type: Int) {
        for (i in typeViews.indices) {
            if (type == i) {
                context?.run {
                    typeViews[i].setTextColor(ContextCompat.getColor(this, R.color.color_95d054))
                }
            } else {
                context?.run {
                    typeViews[i].setTextColor(ContextCompat.getColor(this, com.arialyy.aria.R.color.color_333333))
                }
            }
        }
    }

    fun setListener(l: Listener) {
        this.listener = l
    }

    fun showAt(anchor: View, type: Int) {
        updateTextColors(type)
        show(anchor, popupSize, 0, 0)
    }
}
