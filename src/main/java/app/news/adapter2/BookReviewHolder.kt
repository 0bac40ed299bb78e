/*
 * Binds a BookReview list item into a row with a cover image, English and Chinese titles and a
 * review count. The init block looks up the four views once, and bind then fills them from the
 * item. bind accepts null, falling back to empty titles, a zero count and a cover state that is
 * neither enabled nor flagged.
 */
package app.news.adapter2

import android.view.View
import android.widget.TextView
import app.ext.ViewVisibilityHelper
import com.solvilix.news.R
import com.solvilix.news.misc.cview.BookCoverView
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseViewHolder
import recycler.ListItem

class BookReviewHolder(itemView: View) : BaseViewHolder<BookReviewHolder.BookReview, Any>(itemView) {

    private val imageLoader: ImageLoader

    private val titleEn: TextView
    private val titleCn: TextView
    private val coverView: BookCoverView
    private val reviewAmount: TextView

    init {
        imageLoader = ImageLoader(itemView.context)
        titleEn = findViewById(R.id.tv_title_en)
        titleCn = findViewById(R.id.tv_title_cn)
        coverView = findViewById(R.id.iv_cover)
        reviewAmount = findViewById(R.id.tv_review_amount)
    }

    override fun bind(data: BookReview?) {
        // The cover request runs even for null data, and then loadFirstUrl receives null.
        imageLoader.loadFirstUrl(data?.covers)
            .placeholder(R.drawable.bg_shape_book_cover)
            .into(coverView.imageView)

        // The English title is shown only when the item is enabled, and a null item hides it.
        ViewVisibilityHelper.setViewVisibility(titleEn, data?.enabled == true)
        titleEn.text = data?.titleEn ?: ""
        titleCn.text = data?.titleCn ?: ""
        // For example, a reviewCount of 12 shows "共12条", and null data shows "共0条".
        reviewAmount.text = String.format("共%d条", data?.reviewCount ?: 0)

        coverView.updateState(data?.enabled == true, data?.flagged == true)
    }

    class BookReview(private val type: Int) : ListItem(type) {
        var flagged = false
        var enabled = true
        var covers: List<String>? = null
        var titleEn = ""
        var titleCn = ""
        var author = ""
        var reviewCount = 0

        /**
         * Equality and hashCode look only at type, so two reviews of the same type compare equal
         * whatever their titles, covers or counts.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BookReview) return false
            if (type != other.type) return false
            return true
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }

        override fun toString(): String {
            return "BookReview(type=$type)"
        }


    }
}
