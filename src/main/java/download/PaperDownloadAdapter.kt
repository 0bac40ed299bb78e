/*
 * Shows the title of each PaperDownload in an inflated row and passes row taps to a callback set
 * through a builder block. Assigning data redraws the whole list. Assigning listener runs the
 * block on a new Listener, so only the callbacks set in the latest block stay. Taps read mListener
 * when the tap happens, so a listener assigned after the rows are bound still gets their clicks.
 */
package download

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.post.graduate.common.api.model.PaperDownload
import res.R

/**
 * Rows of the papers to download; a tap hands the paper to the onItemClick action.
 */
class PaperDownloadAdapter(private val context: Context) :
    RecyclerView.Adapter<PaperDownloadAdapter.PaperHolder>() {

    /**
     * Holds the callbacks that a listener block sets; the adapter keeps one instance in mListener.
     */
    class Listener {
        var itemClickAction: ((PaperDownload) -> Unit)? = null
            private set

        /**
         * Calling this again in the same block replaces the earlier action.
         */
        fun onItemClick(action: (PaperDownload) -> Unit) {
            itemClickAction = action
        }
    }

    class PaperHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private var mListener: Listener? = null

    /**
     * Each set replaces the callbacks with those the block sets.
     */
    var listener: (Listener.() -> Unit)? = null
        set(value) {
            field = value
            // Assigning null clears mListener, and taps then do nothing.
            mListener = value?.let { Listener().apply(it) }
        }

    var data: List<PaperDownload> = emptyList()
        set(value) {
            field = value
            // Every row is rebound because no difference between the old and new list is computed.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaperHolder =
        PaperHolder(LayoutInflater.from(context).inflate(R.layout.biz_post_graduate_item_paper_download, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: PaperHolder, position: Int) {
        val paper = data[position]
        holder.itemView.findViewById<TextView>(R.id.paper_download_tv_title).text = paper.title
        // Each bind replaces the row's click listener, so a recycled row reports its current paper
        // and not the one it showed before.
        holder.itemView.setOnClickListener { mListener?.itemClickAction?.invoke(paper) }
    }
}
