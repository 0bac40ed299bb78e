/*
 * Shows banner images in a list: each row inflates item_reading_carousel_list, and each bind loads
 * the banner's imgUrls into its iv_carousel image through one ImageLoader that all rows share.
 * Items come from the BaseListAdapter base through getItem, and the holder adds nothing of its
 * own.
 */
package app.reading.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.solvilix.news.R
import com.solvilix.news.common.readingmodel.biz.Banner
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseListAdapter

class BannerCarouselAdapter(context: Context) :
    BaseListAdapter<BannerCarouselAdapter.BannerViewHolder, BaseListAdapter.ItemClickListener, Banner>(context) {

    private val imageLoader: ImageLoader = ImageLoader(context)

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // A null item returns before any load, so the row's image view is left as it is for that
        // position.
        val banner = getItem(position) ?: return
        imageLoader.loadFirstUrl(banner.imgUrls)
            .placeholder(R.drawable.bg_shape_book_cover)
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_carousel))
    }

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BannerViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        val view = layoutInflater.inflate(
            R.layout.item_reading_carousel_list,
            parent,
            false
        )
        return BannerViewHolder(view)
    }

    inner class BannerViewHolder(itemView: View) :
        BaseListAdapter.BaseViewHolder<BaseListAdapter.ItemClickListener>(itemView) {
    }
}
