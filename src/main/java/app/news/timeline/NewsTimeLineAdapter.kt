/*
 * Creates view holders for the news timeline list by mapping each view type constant to a holder:
 * a divider, a date header, a news-flash card or an empty-state row. Items must carry one of the
 * four type constants from the companion object, because any other type makes holder creation
 * throw. One ImageLoader, built from the adapter's context, is shared by every news card holder
 * this adapter creates.
 */
package app.news.timeline

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvilix.news.R
import com.solvilix.news.databinding.ItemNewsTimeLine2Binding
import com.solvilix.news.home.reading.newscard.NewsCardCallback
import com.solvilix.news.home.reading.newscard.NewsCardRenderer
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseAdapter
import recycler.BaseListAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class NewsTimeLineAdapter(context: Context) :
    BaseAdapter<NewsTimeLineAdapter.NewsTimeLineListener>(context) {

    /**
     * Adds no members of its own; it only ties the timeline's listener type to the news card
     * callbacks.
     */
    interface NewsTimeLineListener : NewsCardCallback

    private val imageLoader = ImageLoader(context)

    override fun onCreateItemViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<out ListItem, out BaseListAdapter.ItemClickListener> {
        return when (viewType) {
            TYPE_DIVIDER -> {
                DividerViewHolder(layoutInflater.inflate(R.layout.item_news_header_divider, parent, false))
            }
            TYPE_DATE_TIMELINE -> {
                TimeLineViewHolder(ItemNewsTimeLine2Binding.inflate(layoutInflater, parent, false))
            }
            TYPE_CARD_NEWS_FLASH -> {
                NewsCardRenderer(layoutInflater, parent, imageLoader)
            }
            TYPE_EMPTY -> {
                EmptyViewHolder(layoutInflater.inflate(R.layout.item_news_empty, parent, false))
            }
            else -> {
                throw IllegalArgumentException("Unknown type:$viewType")
            }
        }
    }

    companion object {
        const val TYPE_DIVIDER = 1
        const val TYPE_DATE_TIMELINE = 2
        const val TYPE_CARD_NEWS_FLASH = 3
        const val TYPE_EMPTY = 4
    }
}
