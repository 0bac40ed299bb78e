/*
 * Switches a media controller's play/pause button between a pause icon while playing and a play
 * icon while paused, and shows the control container in both states. Both overrides fetch the
 * button through getCachedView, which fills a map from view id to view on demand. controlContainer
 * comes from ControllerView; the safe call skips the visibility step when it is null.
 */
package com.solvilix.biz.course.video.widget.cview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.solvilix.biz.course.R
import androidx.core.content.ContextCompat as DrawableUtils
import com.solvilix.biz.base.ktx.ViewSizer as ViewUtils
import com.solvilix.tools.media.widget.controller.ControllerView

class VideoSimpleControllerView @JvmOverloads constructor(
        val mContext: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ControllerView(mContext, attrs, defStyleAttr) {

    /**
     * 显示控制视图，并切换为暂停图标
     */
    override fun showPlayingState() {
        controlContainer?.apply {
            ViewUtils.setVisible(this, true)
        }
        // The cast requires the view with this id to be an ImageView, or it throws.
        val ivPlayPause: ImageView = getCachedView(R.id.tools_media_exo_pause) as ImageView
        ivPlayPause.setImageDrawable(DrawableUtils.getDrawable(mContext, R.drawable.biz_course_icon_controller_pause))

    }

    /**
     * 显示控制视图，并切换为播放图标
     */
    override fun showPausedState() {
        controlContainer?.apply {
            ViewUtils.setVisible(this, true)
        }
        val ivPlayPause: ImageView = getCachedView(R.id.tools_media_exo_pause) as ImageView
        ivPlayPause.setImageDrawable(DrawableUtils.getDrawable(mContext, R.drawable.biz_course_icon_controller_play))

    }


    /**
     * Created on the first getCachedView call rather than at construction, and keyed by resource
     * id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun getCachedView(viewId: Int): View? {
        if (this.viewCache == null) {
            this.viewCache = HashMap<Int, View?>()
        }
        // A stored entry is returned as is; on a miss the view is looked up and stored before it
        // is returned, so a later call with the same id skips findViewById.
        val view = this.viewCache!![Integer.valueOf(viewId)] ?: this.findViewById<View>(viewId).apply {
            viewCache!![Integer.valueOf(viewId)] = this
        }
        return view
    }

}
