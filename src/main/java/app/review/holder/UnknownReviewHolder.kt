/*
 * Binds any list item by doing nothing, leaving the row's inflated layout as it is.
 */
package app.review.holder

import android.view.View
import com.solvilix.news.review.reader.ReaderReviewAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class UnknownReviewHolder(itemView: View) : BaseViewHolder<ListItem, ReaderReviewAdapter.ReviewActionListener>(itemView) {

    override fun bind(data: ListItem) {
    }
}
