/*
 * Binds the book header row of the comment list: the cover image and its language and flag state,
 * the English and Chinese names, the authors, and the comment count that the view model writes
 * into Data.amount before each refresh is shown.
 */
package com.solvilix.news.reading.comment.renderer

import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import com.solvilix.biz.reading.model.biz.Book
import com.solvilix.news.R
import com.solvilix.news.misc.cview.BookCoverView
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.reading.comment.BookCommentAdapter
import app.ext.CountFormatter
import recycler.BaseViewHolder
import recycler.ListItem

class BookCommentBookInfoRenderer(itemView: View,
                                  private val imageLoader: ImageLoader) :
  BaseViewHolder<BookCommentBookInfoRenderer.Data, BookCommentAdapter.Listener>(itemView) {
  /**
   * amount is the comment total shown in the row; flagged is passed straight to the cover view's
   * state.
   */
  class Data(viewType: Int) : ListItem(viewType) {
    var book: Book? = null
    var amount: Int = 0
    var flagged: Boolean = false
    private var visible: Boolean = true
  }

  private val coverView: BookCoverView = findViewById(R.id.iv_book_comment_book_cover)
  private val nameEnView: TextView = findViewById(R.id.tv_book_comment_book_name_en)
  private val nameCnView: TextView = findViewById(R.id.tv_book_comment_book_name_cn)
  private val authorView: TextView = findViewById(R.id.tv_book_comment_author)
  private val amountView: TextView = findViewById(R.id.tv_book_comment_amount)

  override fun bind(data: Data) {
    // With no book the bind stops here, and every view keeps what it showed for its previous item.
    val book = data.book
        ?: return

    imageLoader.loadFirstUrl(book.coverUrls)
        .placeholder(R.drawable.bg_shape_book_cover)
        .into(coverView.imageView)

    // The third updateState argument is always false for this row.
    coverView.updateState(data.book?.isEnLanguage == true,
        data.flagged,
        false)

    nameEnView.text = book.nameEn
    nameCnView.text = book.nameCn
    // Author nameCn values are joined with a comma and no space, so two authors A and B show as
    // A,B.
    authorView.text = book.authors.joinToString(",") { it.nameCn }

    // The English name is shown only when isEnLanguage is true.
    nameEnView.isGone = !book.isEnLanguage
    amountView.text = CountFormatter.formatCountSpan(data.amount.toString())
  }
}
