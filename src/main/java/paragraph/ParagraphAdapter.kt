/*
 * Lists a replay's chapters in a RecyclerView: setData replaces the rows, setSelectedIndex moves
 * the highlight, and config installs the tap action that each ViewHolder calls with its position.
 */
package paragraph

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.base.tpfoundation.api.model.VideoTag
import com.solvilix.tp.base.ktx.TimeExt
import broadcast.R

/**
 * The chapter list of a replay: one row per tag with its start time ("HH:mm:ss") and title. The
 * selected row (the chapter playing) is highlighted; -1 selects none. A tap hands the row's index
 * to the onItemClick action.
 */
class ParagraphAdapter : RecyclerView.Adapter<ParagraphAdapter.ViewHolder>() {

    private val tags = mutableListOf<VideoTag>()
    /**
     * -1 matches no position, so nothing is highlighted until setSelectedIndex gets a valid row.
     */
    private var selectedIndex = -1
    /**
     * Null until config sets it, and taps before that do nothing.
     */
    private var itemClick: ((Int) -> Unit)? = null

    fun setData(data: List<VideoTag>) {
        tags.clear()
        tags.addAll(data)
        notifyDataSetChanged()
    }

    fun setSelectedIndex(index: Int) {
        // Skipping an unchanged index avoids redrawing every row when the same chapter is reported
        // again.
        if (index == selectedIndex) return
        selectedIndex = index
        notifyDataSetChanged()
    }

    /**
     * The block runs on a new Config, so onItemClick inside it writes this adapter's itemClick.
     */
    fun config(builder: Config.() -> Unit) {
        Config().builder()
    }

    inner class Config {
        fun onItemClick(action: (Int) -> Unit) {
            itemClick = action
        }
    }

    override fun getItemCount(): Int = tags.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.biz_broadcast_item_replay_paragraph, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tag = tags[position]
        // Both texts of a row share one color: the highlight for the selected row, dark grey
        // otherwise.
        val color = if (position == selectedIndex) Color.parseColor("#216C64") else Color.parseColor("#333333")
        holder.itemView.findViewById<TextView>(R.id.paragraph_tv_time).apply {
            text = TimeExt.formatSeconds(tag.seconds.toInt())
            setTextColor(color)
        }
        holder.itemView.findViewById<TextView>(R.id.paragraph_tv_title).apply {
            text = tag.title
            setTextColor(color)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // NO_POSITION comes while a row is being removed or the data is being reset, and
                // such taps are dropped.
                if (adapterPosition != RecyclerView.NO_POSITION) itemClick?.invoke(adapterPosition)
            }
        }
    }
}
