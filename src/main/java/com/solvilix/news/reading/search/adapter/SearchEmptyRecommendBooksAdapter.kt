/*
 * Fills list rows for books recommended when a search finds nothing: the name, the authors, the
 * introduction, the cover and a desk label. onBindViewHolder hands each item to its holder. The
 * holder writes every view and wires both taps to the base class's listener, using the row's
 * position at the moment of the click.
 */
package com.solvilix.news.reading.search.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import recycler.BaseListAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.news.R
import com.solvilix.news.databinding.ItemSearchEmptyRecommendBookBinding
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.reading.search.model.SearchEmptyRecommendBook
import app.image.listener.ImageLoadListenerAdapter

class SearchEmptyRecommendBooksAdapter(context: Context) : BaseListAdapter<SearchEmptyRecommendBooksAdapter.ViewHolder, SearchEmptyRecommendBooksAdapter.OnBookActionListener, SearchEmptyRecommendBook>(context) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemSearchEmptyRecommendBookBinding.inflate(layoutInflater, viewGroup, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item skips binding, so a recycled row keeps whatever it showed before.
        getItem(position)?.apply {
            holder.bind(this)
        }
    }

    /**
     * Extends the base item click with a separate tap target that adds the book to the desk.
     */
    interface OnBookActionListener : ItemClickListener {
        fun onAddToDeskClick(position: Int)
    }

    inner class ViewHolder(val binding: ItemSearchEmptyRecommendBookBinding) : BaseListAdapter.BaseViewHolder<OnBookActionListener>(binding.root) {
        fun bind(data: SearchEmptyRecommendBook) {
            binding.tvBookName.text = data.nameCn
            // INVISIBLE keeps the author line's space so rows stay aligned. Authors [A, B] are
            // shown as "A/B".
            if (data.authors.isEmpty()) {
                binding.tvBookAuthor.visibility = View.INVISIBLE
            } else {
                binding.tvBookAuthor.visibility = View.VISIBLE
                binding.tvBookAuthor.text = data.authors.joinToString("/") { it.nameCn }
            }
            binding.tvBookDesc.text = data.briefIntroduction

            // Only the first cover URL is used. With no cover the image is cleared, so a recycled
            // row does not show an earlier book's cover.
            if (data.coverUrls.isNotEmpty()) {
                ImageLoader(context)
                    .loadUrl(data.coverUrls[0])
                    .intoDrawable(object : ImageLoadListenerAdapter<Drawable>() {
                        override fun onLoaded(loader: ImageLoader, resources: Drawable) {
                            loader
                                .loadDrawable(resources)
                                .into(binding.ivBookCover)
                        }
                    })
            } else {
                binding.ivBookCover.setImageDrawable(null)
            }

            // The label and its colour follow onDesk, so flipping that field and rebinding updates
            // the button.
            if (data.onDesk) {
                binding.tvJoinDesk.text = "已加入"
                binding.tvJoinDesk.setTextColor(ContextCompat.getColor(context, R.color.color_a6a6a6_7a7a7a))
            } else {
                binding.tvJoinDesk.text = "加入书桌"
                binding.tvJoinDesk.setTextColor(ContextCompat.getColor(context, R.color.color_82cb32_82b44a))
            }

            // adapterPosition is read when the tap happens, so it reflects moves made after
            // binding. It can be RecyclerView.NO_POSITION if the row has been detached.
            val holder = this
            binding.tvJoinDesk.setOnClickListener {
                holder.listener?.onAddToDeskClick(holder.adapterPosition)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            binding.root.setOnClickListener {
                holder.listener?.onItemClick(holder.adapterPosition)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
