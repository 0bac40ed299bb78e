/*
 * Shows the header row for a book's reviews: cover image, English and Chinese titles and the
 * review count. The view lookups and the image loader are created once per holder, and bind fills
 * them from a ReviewHeaderData. A tap anywhere on the row goes to the adapter listener with the
 * row position and is also tracked.
 */
package bookreview

import android.view.View
import android.widget.TextView
import app.ext.ViewVisibilityHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.news.R
import com.solvilix.news.misc.cview.BookCoverView
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.records.detail2.review.GalvoVioAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class HeaderViewHolder(itemView: View) :
  BaseViewHolder<HeaderViewHolder.ReviewHeaderData, GalvoVioAdapter.ItemActionListener>(itemView) {
  /**
   * One loader per holder, built from the item view's context.
   */
  private val imageLoader = ImageLoader(itemView.context)

  /**
   * These views are looked up once, when the holder is built, and reused on every bind.
   */
  private val titleEn = findViewById<TextView>(R.id.tv_title_en)
  private val titleCn = findViewById<TextView>(R.id.tv_title_cn)
  private val cover = findViewById<BookCoverView>(R.id.iv_cover)
  private val reviewAmount = findViewById<TextView>(R.id.tv_review_amount)

  override fun bind(item: ReviewHeaderData?) {
    // The placeholder covers the cover view while loading and when coverUrls is null or empty.
    imageLoader
      .loadFirstUrl(item?.coverUrls)
      .placeholder(R.drawable.bg_shape_book_cover)
      .into(cover.imageView)

    titleEn.text = item?.titleEn ?: ""
    // The English title is shown only when visible is true, so a null item hides it.
    ViewVisibilityHelper.setViewVisibility(titleEn, item?.visible == true)
    titleCn.text = item?.titleCn ?: ""

    // A count of 12 gives "共12条". A null item gives "共0条".
    reviewAmount.text = "共%d条".format(item?.reviewCount ?: 0)
    // The cover gets the same visible flag and a highlight state, each treated as false when the
    // item is null.
    cover.updateState(item?.visible == true, item?.highlighted == true)

    itemView.setOnClickListener {
      listener?.onLikeClick(layoutPosition)
      SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
  }

  data class ReviewHeaderData(
    val type: Int
  ) : ListItem(type) {
    var author: String = ""
    var coverUrls: List<String>? = null
    var titleEn: String = ""
    var titleCn: String = ""
    var reviewCount: Int = 0
    var visible: Boolean = true
    var highlighted: Boolean = false
  }
}
