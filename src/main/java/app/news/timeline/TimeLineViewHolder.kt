/*
 * Shows a date header row by parsing the item's numeric date string. It prints either a fixed
 * today label or the month, day and weekday in English.
 */
package app.news.timeline

import android.graphics.Typeface
import android.text.format.DateUtils
import com.solvilix.biz.common.utils.FontUtils
import com.solvilix.news.databinding.ItemNewsTimeLine2Binding
import java.text.SimpleDateFormat
import java.util.Locale
import recycler.BaseViewHolder
import recycler.ListItem

class TimeLineViewHolder(private val binding: ItemNewsTimeLine2Binding) :
    BaseViewHolder<TimeLineViewHolder.TimeLineItem, NewsTimeLineAdapter.NewsTimeLineListener>(binding.root) {

    private val displayDateFormat = SimpleDateFormat("MMM-d-E", Locale.US)
    /**
     * Parses hyphen-separated year, month and day numbers, where month and day need no zero
     * padding.
     */
    private val parseDateFormat = SimpleDateFormat("yyyy-M-d", Locale.CHINA)

    private val typeface = FontUtils.getTypeface(getContext(), "Roboto-Medium.otf")

    init {
        binding.tvDate.setTypeface(typeface, Typeface.ITALIC)
    }

    override fun bind(data: TimeLineItem) {
        val date = parseDateFormat.parse(data.date) ?: return
        if (DateUtils.isToday(date.time)) {
            binding.tvDate.text = "- Today -"
            return
        }
        val dateStr = displayDateFormat.format(date)
        // The US pattern yields the month abbreviation, day and weekday joined by hyphens, rebuilt
        // below as "- Month. day Weekday -". Fewer than three parts leaves the text as it was.
        val components = dateStr.split("-")
        if (components.size < 3) {
            return
        }
        binding.tvDate.text = "- ${components[0]}. ${components[1]} ${components[2]} -"
    }

    class TimeLineItem(viewType: Int, val date: String) : ListItem(viewType)
}
