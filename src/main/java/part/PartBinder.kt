/*
 * Inflates one part row into the parent and fills in its title, icon and status. A tap opens the
 * part's jump URL as a web page with the postgraduate listener.
 */
package part

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.biz.base.ktx.loadImage
import com.solvilix.biz.post.graduate.web.PostGraduateWebViewListener
import com.solvilix.biz.web.WebIntentBuilder
import res.R

/**
 * Adds the row of one skill course part to the parent; a tap opens the part's page. With
 * attachToRoot false the row is added here once it is bound.
 */
class PartBinder(
    private val activity: Activity,
    private val parent: ViewGroup,
    private val attachToRoot: Boolean
) {

    fun bind(item: PartItem) {
        val row = LayoutInflater.from(activity).inflate(R.layout.biz_post_graduate_item_skill_part, parent, attachToRoot)
        // With attachToRoot true, inflate returns the parent itself, so the new row is found as
        // its last child. With false, inflate returns the detached row.
        val view = if (attachToRoot) parent.getChildAt(parent.childCount - 1) else row
        view.findViewById<TextView>(R.id.skill_part_tv_title).text = item.title
        view.findViewById<ImageView>(R.id.skill_part_iv_icon).loadImage(item.iconUrl)
        view.findViewById<TextView>(R.id.skill_part_tv_status).setText(
            if (item.status == 2) R.string.biz_post_graduate_skill_part_finished else R.string.biz_post_graduate_skill_part_todo
        )
        view.setOnClickListener {
            // An empty jumpUrl leaves the tap with no effect.
            if (item.jumpUrl.isNotEmpty()) {
                activity.startActivity(
                    WebIntentBuilder(activity)
                        .url(item.jumpUrl)
                        .listener(PostGraduateWebViewListener::class.java)
                        .build()
                )
            }
        }
        // Adding the row only after binding means a detached row shows up already filled in.
        if (!attachToRoot) {
            parent.addView(view)
        }
    }
}
