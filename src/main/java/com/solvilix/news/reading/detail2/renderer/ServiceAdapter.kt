/*
 * Lists a book's service products, each as an icon plus a title. onBindViewHolder passes the item
 * at a position, which may be null, to the view holder. The holder picks a drawable from the
 * product's contentType and sets it and the title through view binding. Item storage and click
 * handling come from BaseListAdapter.
 */
package com.solvilix.news.reading.detail2.renderer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.solvilix.news.R
import com.solvilix.news.common.readingmodel.api.ServiceProduct
import com.solvilix.news.databinding.ItemBookServiceBinding
import org.jetbrains.anko.image
import recycler.BaseListAdapter

class ServiceAdapter (context: Context): BaseListAdapter<ServiceAdapter.ServiceViewHolder, BaseListAdapter.ItemClickListener, ServiceProduct>(context) {
    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun createViewHolder(layoutInflater: LayoutInflater?, viewGroup: ViewGroup, viewType: Int): ServiceViewHolder {
        // The inflater is declared nullable but is force-unwrapped, so a null inflater throws
        // NullPointerException here.
        val binding = ItemBookServiceBinding.inflate(layoutInflater!!, viewGroup, false)
        return ServiceViewHolder(binding)
    }

    class ServiceViewHolder(private val binding: ItemBookServiceBinding) : BaseListAdapter.ItemViewHolder<BaseListAdapter.ItemClickListener>(binding.root) {

        fun bind(service: ServiceProduct?) {
            // A null product leaves the holder's previous icon and title in place.
            service?.let {
                // contentType values 0 through 6 each select one icon; for example, 3 selects the
                // audio icon. Any other value, such as 7, yields null, which clears the label
                // image.
                val labelDrawable = when (service.contentType) {
                    0 -> ContextCompat.getDrawable(context, R.drawable.icon_book_detail_service_theme)
                    1 -> ContextCompat.getDrawable(context, R.drawable.icon_book_detail_service_dict)
                    2 -> ContextCompat.getDrawable(context, R.drawable.icon_book_detail_service_bilingual)
                    3 -> ContextCompat.getDrawable(context, R.drawable.icon_book_detail_service_audio)
                    4 -> ContextCompat.getDrawable(context, R.drawable.icon_book_detail_service_interpretation)
                    5 -> ContextCompat.getDrawable(context, R.drawable.icon_book_detail_service_peruse)
                    6 -> ContextCompat.getDrawable(context, R.drawable.icon_book_detail_service_difficulty)
                    else -> null
                }
                binding.ivServiceLabel.image = labelDrawable
                binding.tvServiceName.text = it.title
            }
        }
    }
}
