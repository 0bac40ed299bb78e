/*
 * Renders download task rows in a MultiType list and sends their clicks back to the caller.
 * onCreateViewHolder inflates a row and hands the three callbacks to DownloadViewHolder, which
 * attaches them once per holder. A full bind works out the row's state from the DownloadItem
 * flags. A bind with payloads only refreshes progress.
 */
package app.download

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.tp.base.ktx.contextColor
import com.solvilix.tp.base.ktx.contextDrawable
import com.solvilix.tp.base.ktx.setVisible
import com.solvilix.tp.databinding.TpLayoutItemDownloadBinding
import com.solvilix.ui.cview.HorizontalProgressView
import download.item.DownloadItem
import me.drakeet.multitype.ItemViewBinder
import org.jetbrains.anko.textColor
import menu.WordsColorRes
import menu.WordsDrawableRes

/**
 * Callbacks receive adapter positions rather than items, so the caller maps them back to its own
 * list; the switch callback also gets the icon view.
 */
class DownloadAdapter(
        private val switchToggleAction: (switchView: ImageView, adapterPosition: Int) -> Unit,
        private val itemClickAction: (adapterPosition: Int) -> Unit,
        private val cbSelectAction: ((isChecked: Boolean, adapterPosition: Int) -> Unit)
) :
        ItemViewBinder<DownloadItem, DownloadAdapter.DownloadViewHolder>() {

    override fun onBindViewHolder(holder: DownloadViewHolder, item: DownloadItem) {
        //设置label的title和Progress
        holder.label.text = item.labelTitle
        holder.progressText.text = item.labelProgress

        // The check box shows only in selection mode. Progress bar and divider never show
        // together: the bar while unfinished, the divider once finished.
        holder.checkBox.setVisible(item.isSelectVisible)
        holder.progressBar.setVisible(!item.isFinished)
        holder.divider.setVisible(item.isFinished)

        if (!item.isFinished) {
            // Percent of max, e.g. progress 30 of max 120 gives 30*100/120 = 25. A max of 0 or
            // less yields 0 instead of dividing by zero.
            val progress = if (item.max > 0) (item.progress * 100 / item.max).toInt() else 0
            holder.progressBar.progress = progress
        }

        // Only the first true flag among finished, waited, paused and started applies. Finished
        // rows take clicks on the row but not the icon. Paused and started rows do the reverse.
        // Waited rows take neither and hide the icon.
        if (item.isFinished) {
            holder.switchIcon.isClickable = false
            holder.itemView.isClickable = true

            holder.switchIcon.setVisible(true)
            holder.progressText.textColor = holder.itemView.context.contextColor(WordsColorRes.color_base_text5)
            holder.switchIcon.setImageDrawable(holder.itemView.context.contextDrawable(WordsDrawableRes.tp_icon_download_finish))

        } else if (item.isWaited) {
            holder.switchIcon.isClickable = false
            holder.itemView.isClickable = false

            holder.switchIcon.setVisible(false)
            holder.progressText.textColor = holder.itemView.context.contextColor(WordsColorRes.color_base_text5)
            // Replaces the labelProgress text set above.
            holder.progressText.text = "等待下载"

        } else if (item.isPaused) {
            holder.switchIcon.isClickable = true
            holder.itemView.isClickable = false

            holder.switchIcon.setVisible(true)
            holder.progressText.textColor = holder.itemView.context.contextColor(WordsColorRes.color_base_text5)
            holder.switchIcon.setImageDrawable(holder.itemView.context.contextDrawable(WordsDrawableRes.tp_icon_download_start))


        } else if (item.isStarted) {
            holder.switchIcon.isClickable = true
            holder.itemView.isClickable = false

            holder.switchIcon.setVisible(true)
            holder.progressText.textColor = holder.itemView.context.contextColor(WordsColorRes.color_base_text5)
            holder.switchIcon.setImageDrawable(holder.itemView.context.contextDrawable(WordsDrawableRes.tp_icon_download_pause))


        }

        // Checked after the state chain, so the failure color and text replace whatever that chain
        // set.
        if (item.isFailed) {

            holder.progressText.textColor = Color.parseColor("#e23b3b")
            holder.progressText.text = "下载失败"

        }
        // In selection mode the row stops taking clicks, whatever the chain set. Setting isChecked
        // fires the check box listener if the value changes.
        if (item.isSelectVisible) {
            holder.checkBox.isChecked = item.isSelected
            holder.itemView.isClickable = false
        }
       // Forces the icon visible even for waited rows, which hid it above.
       if (item.isSelected) {
            holder.itemView.isClickable = false
            holder.switchIcon.setVisible(true)
        }

    }

    /**
     * Partial bind. With no payloads it falls back to the full bind. Otherwise it reads only the
     * first payload, and only if that is a DownloadItem. It updates progress bar and text from
     * that payload, leaving state, colors and icons as they were.
     */
    override fun onBindViewHolder(
            holder: DownloadViewHolder,
            item: DownloadItem,
            payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            val payload = payloads[0]
            if (payload is DownloadItem) {
                val progress =
                        if (payload.max > 0) (payload.progress * 100 / payload.max).toInt() else 0
                holder.progressBar.progress = progress
                holder.progressText.text = payload.labelProgress
            }

        }

    }

    override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
    ): DownloadViewHolder {
        return DownloadViewHolder(
                TpLayoutItemDownloadBinding.inflate(
                        inflater,
                        parent,
                        false
                ),
                switchToggleAction,
                itemClickAction,
                cbSelectAction
        )
    }


    /**
     * Listeners are set once in init, not per bind, so each one reads adapterPosition when the
     * event happens.
     */
    class DownloadViewHolder(
            private val binding: TpLayoutItemDownloadBinding,
            switchToggleAction: (switchView: ImageView, adapterPosition: Int) -> Unit,
            itemClickAction: (adapterPosition: Int) -> Unit,
            cbSelectAction: ((isChecked: Boolean, adapterPosition: Int) -> Unit)
    ) : RecyclerView.ViewHolder(binding.root) {
        val label: TextView = binding.itemDownloadTvLabel
        val progressText: TextView = binding.itemDownloadTvProgress
        val checkBox: CheckBox = binding.itemDownloadCbSelect
        val switchIcon: ImageView = binding.itemDownloadIvSwitch
        val progressBar: HorizontalProgressView = binding.itemDownloadPbProgress
        val divider: View = binding.itemDownloadViewDivider


        init {


            // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not bound, and
            // it is passed on as is.
            itemView.setOnClickListener { view ->
                itemClickAction(adapterPosition)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            switchIcon.setOnClickListener { view ->
                switchToggleAction(switchIcon, adapterPosition)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            // Fires for programmatic changes too, such as the isChecked set during a bind, not
            // only for user taps.
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                cbSelectAction(isChecked, adapterPosition)
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            }
        }
    }


}
