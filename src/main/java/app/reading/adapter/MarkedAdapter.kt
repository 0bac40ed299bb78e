/*
 * Maps integer view types to the view holders of a marked-items list, and gives one shared image
 * loader to the holders that need it. Codes 1 to 5 each pick one holder and layout. Any other code
 * throws IllegalArgumentException, so every item placed in this adapter must report one of those
 * codes.
 */
package app.reading.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.news.adapter2.ChapterTitleHolder
import app.news.adapter2.EmptyHolder
import app.news.adapter2.MarkedReviewHolder
import app.news.adapter2.UnderlinesStatsHolder
import app.news.adapter2.UnderlinesStatsViewHolder
import com.solvilix.news.R
import com.solvilix.news.databinding.ItemBookUnderlinesStatsBinding
import com.solvilix.news.databinding.ItemChapterTitleBinding
import com.solvilix.news.databinding.ItemNewsUnderlinesStatsBinding
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseAdapter
import recycler.BaseListAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class MarkedAdapter(
  context: Context
) : BaseAdapter<MarkedAdapter.MarkedListener>(context) {

  interface MarkedListener : BaseListAdapter.ItemClickListener {
    /**
     * Reports a change in marked state for the item named by refId and refType; every argument
     * except marked may be null.
     */
    fun onMarkedUpdated(marked: Boolean, refId: String?, refType: String?, isRSS: Boolean?)
  }

  /**
   * Created once per adapter, so the review holder and both stats holders reuse the same loader.
   */
  private val imageLoader = ImageLoader(context)

  /**
   * Type 1 and the two stats types (3 news, 4 book) receive imageLoader; the empty state (2) and
   * chapter titles (5) are built from their layout alone.
   */
  override fun createViewHolder(
    layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
  ): BaseViewHolder<out ListItem, out BaseListAdapter.ItemClickListener> = when (viewType) {
    1 -> MarkedReviewHolder(
      layoutInflater.inflate(R.layout.item_marked_data, parent, false), imageLoader
    )
    2 -> EmptyHolder(
      layoutInflater.inflate(R.layout.item_marked_empty, parent, false)
    )
    3 -> UnderlinesStatsViewHolder(
      ItemNewsUnderlinesStatsBinding.inflate(layoutInflater, parent, false),
      imageLoader
    )
    4 -> UnderlinesStatsHolder(
      ItemBookUnderlinesStatsBinding.inflate(layoutInflater, parent, false),
      imageLoader
    )
    5 -> ChapterTitleHolder(
      ItemChapterTitleBinding.inflate(layoutInflater, parent, false)
    )
    else -> throw IllegalArgumentException("Unknown type: $viewType")
  }

  companion object

}
