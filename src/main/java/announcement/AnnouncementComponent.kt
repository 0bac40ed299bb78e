package announcement

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.tp.base.ktx.ContextExt
import com.solvilix.tp.broadcast.detail.components.announcement.VModelAnnouncement
import broadcast.R

/**
 * The announcement bar of a live room, put into root: it shows the text while the announcement is
 * visible and not blank; closing it hides it and remembers that under the announcement's id, so it
 * stays closed the next time.
 */
class AnnouncementComponent(private val activity: Activity, root: ViewGroup) {

    private val view: View = LayoutInflater.from(activity).inflate(R.layout.biz_broadcast_component_announcement, root, false)

    init {
        root.addView(view)
        view.visibility = View.GONE
    }

    fun bind(model: VModelAnnouncement) {
        view.findViewById<TextView>(R.id.announcement_tv_content).text = model.text
        view.visibility = if (model.isVisible && model.text.isNotBlank()) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.announcement_iv_close).setOnClickListener {
            ContextExt.putBoolean(activity, model.id, false)
            view.visibility = View.GONE
        }
    }
}
