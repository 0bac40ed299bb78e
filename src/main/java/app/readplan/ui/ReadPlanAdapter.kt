/*
 * Feeds a picker-style list of reading-plan options, each pair showing a daily article count and
 * an expected number of days. The adapter keeps its own copy of the pairs and sizes each row to an
 * equal share of a RecyclerPickerView's height. It renders both numbers enlarged and in the theme
 * color. Its view holder accepts scale and alpha values so the picker can resize and fade both
 * text views.
 */
package app.readplan.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.common.utils.DefinitionBuilder
import com.solvilix.news.R
import com.solvilix.news.misc.cview.picker.RecyclerPickerView
import com.solvilix.news.readplan.model.IntPair
import app.picker.snap.PickerOffsetListener

class ReadPlanAdapter(context: Context) :
    RecyclerView.Adapter<ReadPlanAdapter.ReadPlanViewHolder>() {

    private val items = arrayListOf<IntPair>()
    private val accentColor = ContextCompat.getColor(context, R.color.color_base_theme)

    /**
     * Copies the given pairs into the internal list, so later changes to the caller's list are not
     * seen; null clears every row. A full data-set change is signalled each time.
     */
    fun setItems(items: List<IntPair>?) {
        this.items.clear()
        if (items != null) {
            this.items.addAll(items)
        }
        notifyDataSetChanged()
    }

    fun getItem(position: Int): IntPair? {
        // Returns null instead of throwing for positions outside the list, e.g. -1 or a position
        // equal to the size.
        return if (position in 0 until items.size) items[position] else null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReadPlanViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_plan_daily_task_setting, parent, false)
        val holder = ReadPlanViewHolder(itemView)
        if (parent is RecyclerPickerView) {
            // Row height is the picker's measured height split by its visible line count, e.g. 500
            // px over 5 lines gives 100 px rows; integer division drops any remainder, and an
            // unmeasured parent reports 0, giving rows of height 0.
            holder.itemView.layoutParams.height = parent.measuredHeight / parent.visibleLines
        }
        return holder
    }

    override fun onBindViewHolder(holder: ReadPlanViewHolder, position: Int) {
        val item = items[position]
        // The pair's first value is the daily count and its second the expected days; each number
        // gets style 1, 1.3 times size and the accent color, then a unit suffix is appended.
        holder.tvDailyAmount.text = DefinitionBuilder(item.first.toString())
            .setTextStyle(1)
            .setRelativeSize(1.3F)
            .setForegroundColor(accentColor)
            .append(" 篇")
            .build()

        holder.tvExpectedDays.text = DefinitionBuilder(item.second.toString())
            .setTextStyle(1)
            .setRelativeSize(1.3F)
            .setForegroundColor(accentColor)
            .append(" 天")
            .build()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ReadPlanViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        PickerOffsetListener {

        lateinit var tvDailyAmount: TextView
        lateinit var tvExpectedDays: TextView

        init {
            tvDailyAmount = itemView.findViewById(R.id.tv_daily_amount)
            tvExpectedDays = itemView.findViewById(R.id.tv_expected_days)
        }

        /**
         * Applies one scale to both axes and one alpha to both text views, leaving the row view
         * itself untouched.
         */
        override fun onOffsetChanged(scale: Float, alpha: Float) {
            tvDailyAmount.scaleX = scale
            tvDailyAmount.scaleY = scale
            tvDailyAmount.alpha = alpha

            tvExpectedDays.scaleX = scale
            tvExpectedDays.scaleY = scale
            tvExpectedDays.alpha = alpha
        }
    }
}
