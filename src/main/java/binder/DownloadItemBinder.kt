/*
 * Binds each DataDownloadItem to one row of the download list. The holder finds its five views
 * once, and each bind rewrites every view from the item, so a recycled row keeps nothing from the
 * item it showed before. Taps on the pause icon, on the row and on the check box go out through
 * the three constructor callbacks. Each callback reads holder.adapterPosition at the moment of the
 * tap, not at bind time, so the position follows the row if it moves after binding.
 */
package binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import data.DataDownloadItem
import me.drakeet.multitype.ItemViewBinder
import res.R

/**
 * Download row: title, progress, a pause/start button while not finished, and a check box in
 * select mode. The callbacks get the row's adapter position.
 */
class DownloadItemBinder(
    private val onPauseClick: (ImageView, Int) -> Unit,
    private val onItemClick: (Int) -> Unit,
    private val onCheckedChange: (Boolean, Int) -> Unit
) : ItemViewBinder<DataDownloadItem, DownloadItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.biz_tp_base_item_download, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: DataDownloadItem) {
        holder.title.text = item.labelTitle
        // Failure is checked before waiting, so an item that is both failed and waited shows the
        // failure text. Only an item that is neither shows its own progress label.
        holder.progressText.text = when {
            item.isFailed -> "下载失败"
            item.isWaited -> "等待中"
            else -> item.labelProgress
        }
        holder.progressBar.max = 100
        // Progress is scaled to a percent of max by multiplying before dividing. For example,
        // progress 30 of max 120 gives 30 * 100 / 120 = 25. A max of 0 or less shows 0 instead of
        // dividing by it.
        holder.progressBar.progress = if (item.max > 0) (item.progress * 100 / item.max).toInt() else 0
        holder.progressBar.visibility = if (item.isFinished) View.GONE else View.VISIBLE
        holder.pause.visibility = if (item.isFinished) View.GONE else View.VISIBLE
        holder.pause.setImageResource(
            if (item.isPaused) R.drawable.biz_tp_base_icon_download_start else R.drawable.biz_tp_base_icon_download_pause
        )
        // The old listener is removed before isChecked is set, so restoring the item's state does
        // not call onCheckedChange for a row the user never touched. The listener is attached
        // again right after.
        holder.check.setOnCheckedChangeListener(null)
        holder.check.visibility = if (item.isCheckVisible) View.VISIBLE else View.GONE
        holder.check.isChecked = item.isChecked
        holder.check.setOnCheckedChangeListener { _, checked -> onCheckedChange(checked, holder.adapterPosition) }
        holder.pause.setOnClickListener { onPauseClick(holder.pause, holder.adapterPosition) }
        holder.itemView.setOnClickListener { onItemClick(holder.adapterPosition) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.download_item_tv_title)
        val progressText: TextView = itemView.findViewById(R.id.download_item_tv_progress)
        val progressBar: ProgressBar = itemView.findViewById(R.id.download_item_pb)
        val pause: ImageView = itemView.findViewById(R.id.download_item_iv_pause)
        val check: CheckBox = itemView.findViewById(R.id.download_item_cb)
    }
}
