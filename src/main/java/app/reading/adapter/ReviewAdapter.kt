/*
 * Creates review list view holders from viewType codes 21 to 23: an empty placeholder, a book
 * review row and a news review row. Any other code throws IllegalArgumentException.
 */
package app.reading.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.news.adapter2.BookReviewHolder
import app.news.adapter2.GalvoVioHolder
import app.news.adapter2.PlaceholderViewHolder
import com.solvilix.news.R
import recycler.BaseAdapter

class ReviewAdapter(context: Context) : BaseAdapter<Any>(context) {

  /**
   * The listener type is Any, so this adapter declares no listener interface of its own.
   */
  override fun createViewHolder(
    layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
  ) = when (viewType) {
    21 -> PlaceholderViewHolder(
      layoutInflater.inflate(R.layout.item_review_empty2, parent, false)
    )
    22 -> BookReviewHolder(
      layoutInflater.inflate(R.layout.item_review_book, parent, false)
    )
    23 -> GalvoVioHolder(
      layoutInflater.inflate(R.layout.item_review_news, parent, false)
    )
    else -> throw IllegalArgumentException("Unknown type: $viewType")
  }

  companion object

}
