/*
 * A list adapter for news cards that creates one kind of view holder, a NewsCardRenderer, for view
 * type 1. It rejects any other view type with an IllegalArgumentException. Every renderer it
 * creates shares a single ImageLoader built from the adapter's context.
 */
package app.news.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvilix.news.home.reading.newscard.NewsCardCallback
import com.solvilix.news.home.reading.newscard.NewsCardRenderer
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseAdapter
import recycler.BaseListAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class NewsCardAdapter(
    context: Context
) : BaseAdapter<NewsCardCallback>(context) {

    companion object {
        private const val TYPE_NEWS_CARD = 1
    }

    private val imageLoader = ImageLoader(context)

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<out ListItem, out BaseListAdapter.ItemClickListener> {
        // Item view types must equal TYPE_NEWS_CARD; an item reporting any other type makes
        // view-holder creation throw.
        return when (viewType) {
            TYPE_NEWS_CARD -> {
                NewsCardRenderer(layoutInflater, parent, imageLoader)
            }
            else -> {
                throw IllegalArgumentException("Unknown type:$viewType")
            }
        }
    }
}
