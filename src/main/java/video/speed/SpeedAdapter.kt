/*
 * Lists playback speeds as "<value>X" rows and highlights the row at selectedIndex. Callers load
 * values with updateValues and move the highlight with setSelectedIndex; both rebind every row. A
 * tap only reports the position and speed to the listener, so the highlight moves only if the
 * listener then calls setSelectedIndex.
 */
package video.speed

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.tp.base.ktx.inflate
import menu.IdRes2
import menu.LayoutRes2

class SpeedAdapter : RecyclerView.Adapter<SpeedAdapter.SpeedViewHolder>() {

    private val values = mutableListOf<Float>()
    /**
     * Starts at 2, so the third speed is highlighted until setSelectedIndex is called, and no row
     * is highlighted if there are fewer than three values. updateValues leaves this index
     * unchanged.
     */
    private var selectedIndex: Int = 2
    private var listener: OnSpeedSelectedListener? = null

    override fun getItemCount() = values.size

    override fun onBindViewHolder(holder: SpeedViewHolder, position: Int) {
        holder.bindSpeed(values[position], position == selectedIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeedViewHolder {
        val view = parent.inflate(LayoutRes2.tp_layout_video_speed_item)
        return SpeedViewHolder(view)
    }

    fun updateValues(messageList: List<Float>) {
        values.clear()
        values.addAll(messageList)
        notifyDataSetChanged()
    }

    fun setListener(listener: OnSpeedSelectedListener) {
        this.listener = listener
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    inner class SpeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener { view ->
                val position = adapterPosition
                // adapterPosition is NO_POSITION while the row has no current position, and this
                // check stops values from being indexed with it.
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onSpeedSelected(position, values[position])
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }

        fun bindSpeed(speed: Float, selected: Boolean) {
            val tvSpeed = itemView.findViewById<TextView>(IdRes2.tv_speed)
            // Float formatting gives "1.0X" for 1f and "1.5X" for 1.5f.
            tvSpeed.text = "${speed}X"
            if (selected) {
                tvSpeed.setTextColor(Color.parseColor("#00AEB3"))
            } else {
                tvSpeed.setTextColor(Color.parseColor("#E5F8FAFB"))
            }
        }
    }

    interface OnSpeedSelectedListener {
        fun onSpeedSelected(position: Int, speed: Float)
    }
}
