package outlineview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.post.graduate.course.components.outline.VModelOutline
import postgraduate.R

/**
 * One outline row of a video course, added to the container it is made for: the entry's title
 * over its content, with a divider above it when showDivider is set.
 */
class OutlineViewHolder(context: Context, container: ViewGroup, private val showDivider: Boolean) {

    private val itemView: View =
        LayoutInflater.from(context).inflate(R.layout.biz_post_graduate_item_outline, container, false).also {
            container.addView(it)
        }

    fun bind(outline: VModelOutline) {
        itemView.findViewById<View>(R.id.outline_divider).visibility = if (showDivider) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.outline_tv_title).text = outline.title
        itemView.findViewById<TextView>(R.id.outline_tv_content).text = outline.content
    }
}
