/*
 * Shows a popup of the audio types an article offers, and passes the tapped type to a listener
 * before dismissing. The constructor builds types from the view state and makes the first entry
 * the default selection. showAtAnchor colors the rows for selectedType and then shows the window.
 * getTypeCount tells callers how many types the article offers.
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
import com.solvilix.biz.reading.book.article.view.ArticleContract
import com.solvilix.biz.reading.cview.CommonPopupWindow
import com.solvilix.biz.reading.databinding.BizReadingLayoutAudioTypeSelectPopupWindowBinding

// Audio types: 1 is the raw audio, 3 is the podcast audio
class AudioTypePopupWindow(context: Context, data: ArticleContract.ViewState) : CommonPopupWindow(
    context,
    ReadingResourceIds2.biz_reading_layout_audio_type_select_popup_window,
    FrameLayout.LayoutParams.WRAP_CONTENT,
    FrameLayout.LayoutParams.WRAP_CONTENT
) {
    private val binding = BizReadingLayoutAudioTypeSelectPopupWindowBinding.bind(contentView)
    private val windowSize = CommonPopupWindow.LayoutGravity(288)
    private val typeViews = arrayListOf(binding.tvTypeRaw, binding.tvTypePodcast)
    private val types = ArrayList<Int>()
    private var typeListener: OnTypeSelectedListener? = null
    /**
     * Stays 1 when types ends up empty, that is when neither flag is set.
     */
    var selectedType = 1
        private set

    init {
        // Handlers only read selectedType when tapped, so binding them before types is filled is
        // harmless.
        bindClicks()
        if (data.isSubscribed) {
            types.add(1)
        }
        if (data.isHighlighted) {
            types.add(3)
        }
        // Order of the adds decides the default: with both flags types is [1, 3] and 1 is chosen,
        // while with only isHighlighted it is [3] and 3 is chosen.
        if (types.isNotEmpty()) {
            selectedType = types[0]
        }
    }

    /**
     * Gives 0, 1 or 2, depending on the two flags read in init.
     */
    fun getTypeCount(): Int {
        return types.size
    }

    private fun bindClicks() {
        binding.tvTypeRaw.setOnClickListener {
            // Set before selectType, so that a later showAtAnchor highlights the row the user
            // picked.
            selectedType = 1
            selectType(1)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tvTypePodcast.setOnClickListener {
            selectedType = 3
            selectType(3)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun selectType(type: Int) {
        updateTypeColors(type)
        typeListener?.onTypeSelected(type)
        dismiss()
    }

    private fun updateTypeColors(type: Int) {
        // Turns a type code into its row in typeViews. Any other code gives -1, so every row gets
        // the plain color.
        val selectedIndex = when (type) {
            1 -> 0
            3 -> 1
            else -> -1
        }
        for (index in typeViews.indices) {
            if (selectedIndex == index) {
                context?.let {
                    typeViews[index].setTextColor(
                        ContextCompat.getColor(
                            it,
                            ReadingResourceIds.biz_reading_color_95d054_81b44a
                        )
                    )
                }
            } else {
                context?.let {
                    typeViews[index].setTextColor(
                        ContextCompat.getColor(
                            it,
                            ColorIds.color_333333
                        )
                    )
                }
            }
        }
    }

    fun setOnTypeSelectedListener(typeListener: OnTypeSelectedListener) {
        this.typeListener = typeListener
    }

    fun showAtAnchor(anchor: View) {
        updateTypeColors(selectedType)
        show(anchor, windowSize, 0, 0)
    }

    interface OnTypeSelectedListener {
        fun onTypeSelected(type: Int)
    }
}
