/*
 * Binds section header items of type DownloadItemText to a row whose title view shows the item's
 * label. The binder keeps no state and handles no clicks.
 */
package app.download

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.tp.databinding.TpLayoutItemDownloadHeadBinding
import download.item.DownloadItemText
import me.drakeet.multitype.ItemViewBinder

class HeaderAdapter : ItemViewBinder<DownloadItemText, HeaderAdapter.HeaderViewHolder>() {

    override fun onBindViewHolder(holder: HeaderViewHolder, item: DownloadItemText) {
        holder.title.text = item.label
    }

    /**
     * Inflated with attachToParent false because RecyclerView adds the row to its parent itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HeaderViewHolder {
        return HeaderViewHolder(
            TpLayoutItemDownloadHeadBinding.inflate(
                inflater, parent, false
            )
        )
    }


    class HeaderViewHolder(
        private val binding: TpLayoutItemDownloadHeadBinding
    ) : RecyclerView.ViewHolder(binding.root) {


        val title: TextView = binding.itemDownloadTvTitle

    }
}
