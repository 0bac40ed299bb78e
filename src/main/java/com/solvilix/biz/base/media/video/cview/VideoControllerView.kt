/*
 * Switches the single play/pause toggle on the playback controller between its play and pause
 * icons, making the control container visible each time. Both show methods write to the same view
 * id, so one ImageView acts as both buttons. Child views are found through a lazily created
 * id-to-view map, so findViewById runs once per id after the first successful lookup.
 */
package com.solvilix.biz.base.media.video.cview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.solvilix.biz.base.R
import com.solvilix.biz.base.ktx.getDrawableCompat
import com.solvilix.biz.base.ktx.visible
import com.solvilix.tools.media.widget.controller.ControllerView
import java.util.HashMap

class VideoControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ControllerView(context, attrs, defStyleAttr) {

    val mContext = context

    private var viewCache: HashMap<Int, View?>? = null

    override fun showPauseButton() {
        mControlContainer?.visible(true)
        mContext.getDrawableCompat(R.drawable.biz_tp_base_icon_controller_pause).also {
            (findCachedView(R.id.tools_media_exo_pause) as ImageView).setImageDrawable(it)
        }
    }

    override fun showPlayButton() {
        mControlContainer?.visible(true)
        mContext.getDrawableCompat(R.drawable.biz_tp_base_icon_controller_play).also {
            (findCachedView(R.id.tools_media_exo_pause) as ImageView).setImageDrawable(it)
        }
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A lookup that finds nothing stores null, so missing ids are searched again on every call
        // instead of being remembered.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
