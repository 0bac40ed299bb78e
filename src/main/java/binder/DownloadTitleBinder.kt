/*
 * Binds each DataDownloadTitle to a section header row of the download list. The layout is
 * inflated without attaching it to parent, because the RecyclerView adds the row itself.
 */
package binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import data.DataDownloadTitle
import me.drakeet.multitype.ItemViewBinder
import res.R

/**
 * Section title row of the download list.
 */
class DownloadTitleBinder : ItemViewBinder<DataDownloadTitle, DownloadTitleBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.biz_tp_base_item_download_title, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: DataDownloadTitle) {
        holder.title.text = item.title
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view is looked up once per holder, so each bind only sets its text.
         */
        val title: TextView = itemView.findViewById(R.id.download_item_tv_section)
    }
}
